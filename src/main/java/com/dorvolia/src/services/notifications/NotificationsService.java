/*
 * Declares the notification and follow operations as asynchronous calls. Their results come
 * through callback interfaces, one per operation, and nearly all of them pair onSuccess with
 * onError(NetworkError). Users, notifications and content containers are named by UUID, and topics
 * by String ids. Paged lists take a nullable Integer page. isSubscribedToUser comes in two forms:
 * one returns a boolean, and the other answers through UserSubscribedCallback.
 */
package com.dorvolia.src.services.notifications;

import com.dorvolia.src.model.network.error.NetworkError;
import com.dorvolia.src.model.network.notifications.contentContainer.ContentContainerSubscribeResponse;
import com.dorvolia.src.model.network.notifications.notifications.AllNotificationsResponse;
import com.dorvolia.src.model.network.notifications.topics.Topic;
import com.dorvolia.src.model.network.notifications.topics.TopicSubscribeResponse;
import com.dorvolia.src.model.network.notifications.users.UserSubscribeResponse;
import com.dorvolia.src.model.network.notifications.users.UserSubscribersResponse;
import com.dorvolia.src.model.network.notifications.users.UserSubscriptionsResponse;

import java.util.List;
import java.util.UUID;

/**
 * The user's notifications and follows: users, content containers and topics.
 */
public interface NotificationsService {
    void initialize();

    void subscribeToUser(UUID uuid, UserSubscribeCallback callback);

    void unsuscribeFromUser(UUID userUUID, UserUnsuscribeCallback callback);

    void notificationSeen(UUID uuid, NotificationSeenCallback callback);

    void deleteNotification(UUID uuid, DeleteNotificationCallback callback);

    /**
     * No page parameter, unlike the subscribers and subscriptions calls.
     */
    void getUserNotifications(UserNotificationsCallback callback);

    /**
     * page is an Integer, so callers may pass null, as the API's page query allows.
     */
    void getUserSubscribers(Integer page, UserSubscribersCallback callback);

    /**
     * Answers by return value rather than by callback.
     */
    boolean isSubscribedToUser(UUID uuid);

    void isSubscribedToUser(UUID userUUID, UserSubscribedCallback callback);

    void getUserSubscriptions(Integer page, UserSubscriptionsCallback callback);

    void unsubscribeContentContainer(UUID uuid, UnsubscribeContentContainerCallback callback);

    /**
     * Two UUIDs, matching NotificationApiService.subscribeContentContainer, which takes the
     * container in its path and the content in its body.
     */
    void subscribeContentContainer(UUID containerUUID, UUID contentUUID, SubscribeContentContainerCallback callback);

    void isSubscribedToContentContainer(UUID uuid, SubscribedContentContainerCallback callback);

    void topicsSubscribed(TopicsSubscribedCallback callback);

    /**
     * The String uuid and shortId match the fields of TopicSubscribeRequest.
     */
    void subscribeTopic(String uuid, String shortId, SubscribeTopicCallback callback);

    void unsubscribeTopic(String topicId, UnsubscribeTopicCallback callback);

    /**
     * Success carries no value; a failure arrives as NetworkError.
     */
    interface SubscriptionStateCallback {
        void onSuccess();
        void onError(NetworkError error);
    }

    interface UserSubscriptionsCallback {
        void onSuccess(UserSubscriptionsResponse response);
        void onError(NetworkError error);
    }

    interface UserSubscribeCallback {
        void onSuccess(UserSubscribeResponse response);
        void onError(NetworkError error);
    }

    interface UserUnsuscribeCallback {
        void onSuccess();
        void onError(NetworkError error);
    }

    interface NotificationSeenCallback {
        void onSuccess();
        void onError(NetworkError error);
    }

    interface DeleteNotificationCallback {
        void onSuccess();
        void onError(NetworkError error);
    }

    interface UserNotificationsCallback {
        void onSuccess(AllNotificationsResponse response);
        void onError(NetworkError error);
    }

    interface UserSubscribersCallback {
        void onSuccess(UserSubscribersResponse response);
        void onError(NetworkError error);
    }

    interface UserSubscribedCallback {
        void onSuccess(boolean isSubscribed);
        void onError(NetworkError error);
    }

    interface UnsubscribeContentContainerCallback {
        void onSuccess();
        void onError(NetworkError error);
    }

    interface SubscribeContentContainerCallback {
        /**
         * Receives a ContentContainerSubscribeResponse, which declares no fields.
         */
        void onSuccess(ContentContainerSubscribeResponse response);
        void onError(NetworkError error);
    }

    interface SubscribedContentContainerCallback {
        /**
         * The only callback here without onError, so only a result can come back through it.
         */
        void onSuccess(boolean isSubscribed);
    }

    interface TopicsSubscribedCallback {
        void onSuccess(List<Topic> topics);
        void onError(NetworkError error);
    }

    interface SubscribeTopicCallback {
        void onSuccess(TopicSubscribeResponse response);
        void onError(NetworkError error);
    }

    interface UnsubscribeTopicCallback {
        /**
         * The Void parameter can only be null; it matches the API's Call<Void>.
         */
        void onSuccess(Void response);
        void onError(NetworkError error);
    }
}
