/*
 * One page of the user subscriptions call: the followed users, as SubscriptionResponse entries.
 */
package com.dorvolia.src.model.network.notifications.users;

import java.util.List;

public class UserSubscriptionsResponse {
    public List<SubscriptionResponse> subscriptions;

    public UserSubscriptionsResponse(List<SubscriptionResponse> subscriptions) {
        this.subscriptions = subscriptions;
    }
}
