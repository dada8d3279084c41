/*
 * JSON body of a content container subscribe call, holding the content's UUID.
 */
package com.dorvolia.src.model.network.notifications.contentContainer;

public class ContentContainerSubscribeRequest {
    public final String contentUUID;

    public ContentContainerSubscribeRequest(String contentUUID) {
        this.contentUUID = contentUUID;
    }
}
