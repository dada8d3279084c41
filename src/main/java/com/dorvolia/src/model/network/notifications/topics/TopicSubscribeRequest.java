/*
 * JSON body of a topic subscribe call, carrying the topic's uuid and shortId.
 */
package com.dorvolia.src.model.network.notifications.topics;

public class TopicSubscribeRequest {
    public final String uuid;
    public final String shortId;

    public TopicSubscribeRequest(String uuid, String shortId) {
        this.uuid = uuid;
        this.shortId = shortId;
    }
}
