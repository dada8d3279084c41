/*
 * Answer of content container subscribe and check calls; it declares no fields.
 */
package com.dorvolia.src.model.network.notifications.contentContainer;

public class ContentContainerSubscribeResponse {
}
