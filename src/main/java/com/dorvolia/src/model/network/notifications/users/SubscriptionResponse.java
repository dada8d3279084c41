package com.dorvolia.src.model.network.notifications.users;

/**
 * One user that the current user follows.
 */
public class SubscriptionResponse {
    public String userUUID;
}
