/*
 * Answer of the notifications list call; it declares no fields.
 */
package com.dorvolia.src.model.network.notifications.notifications;

public class AllNotificationsResponse {
}
