/*
 * Answer of the subscribers call; it declares no fields.
 */
package com.dorvolia.src.model.network.notifications.users;

public class UserSubscribersResponse {
}
