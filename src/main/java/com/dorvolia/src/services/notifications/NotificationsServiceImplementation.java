/*
 * Wraps the notifications REST API. Each public method builds a service from the shared
 * notifications client, enqueues one asynchronous call for DorvoLia.siteUUID, and reports through
 * the caller's callback. The class also keeps a local cache of the user's subscriptions so
 * isSubscribedToUser(UUID) can answer at once. That cache is refreshed when a "USER_AUTH_CHANGE"
 * local broadcast arrives, once initialize() has registered for it, and after every user subscribe
 * or unsubscribe reply. Transport failures become a NetworkError holding the exception's message.
 * Non-2xx HTTP replies still arrive in onResponse, where most methods pass the body on as is, so
 * it may be null.
 */
package com.dorvolia.src.services.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorvolia.src.DorvoLia;
import com.dorvolia.src.model.network.error.NetworkError;
import com.dorvolia.src.model.network.notifications.contentContainer.ContentContainerSubscribeRequest;
import com.dorvolia.src.model.network.notifications.contentContainer.ContentContainerSubscribeResponse;
import com.dorvolia.src.model.network.notifications.notifications.AllNotificationsResponse;
import com.dorvolia.src.model.network.notifications.topics.Topic;
import com.dorvolia.src.model.network.notifications.topics.TopicSubscribeRequest;
import com.dorvolia.src.model.network.notifications.topics.TopicSubscribeResponse;
import com.dorvolia.src.model.network.notifications.users.SubscriptionResponse;
import com.dorvolia.src.model.network.notifications.users.UserSubscribeResponse;
import com.dorvolia.src.model.network.notifications.users.UserSubscribersResponse;
import com.dorvolia.src.model.network.notifications.users.UserSubscriptionsResponse;
import com.dorvolia.src.services.network.clients.NotificationsRestClient;
import com.dorvolia.src.services.network.services.NotificationApiService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This is the implementation of the {@link NotificationsService}
 */
public class NotificationsServiceImplementation implements NotificationsService{
    /**
     * Set on the first getInstance() call and reused afterwards.
     */
    private static NotificationsServiceImplementation instance = null;
    /**
     * Cache read by isSubscribedToUser(UUID). It starts empty, so lookups return false until the
     * first refresh succeeds. It is replaced whole, never merged, and reset to empty when a
     * refresh fails.
     */
    private List<SubscriptionResponse> subscriptions = new ArrayList<>();

    /**
     * Any auth-change broadcast refreshes the cache with no caller waiting, hence the null
     * callback.
     */
    private BroadcastReceiver authStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateSubscriptionsState(null);
        }
    };

    /**
     * Refreshes the cache through getUserSubscriptions with a null page, then tells the optional
     * callback. Callers such as subscribeToUser rely on this to delay their own callback until the
     * cache reflects the change.
     */
    private void updateSubscriptionsState(SubscriptionStateCallback subscriptionStateCallback) {
        getUserSubscriptions(null, new UserSubscriptionsCallback() {
            @Override
            public void onSuccess(UserSubscriptionsResponse response) {
                // A null response leaves the cache and the callback untouched. Through
                // getUserSubscriptions a reply without a body arrives as an empty list instead,
                // which clears the cache and still reports success.
                if (response == null) {return;}
                subscriptions = response.subscriptions;
                if (subscriptionStateCallback != null) {
                    subscriptionStateCallback.onSuccess();
                }
            }

            @Override
            public void onError(NetworkError error) {
                // Reset subscriptions
                subscriptions = new ArrayList<>();
                if (subscriptionStateCallback != null) {
                    subscriptionStateCallback.onError(error);
                }
            }
        });
    }

    /**
     * Must run once DorvoLia.context is set, or auth changes never refresh the cache. Nothing in
     * this class unregisters the receiver.
     */
    @Override
    public void initialize() {
        // Fetch the user's subscriptions on auth changes
        LocalBroadcastManager.getInstance(DorvoLia.context).registerReceiver(authStateReceiver,
                new IntentFilter("USER_AUTH_CHANGE"));
    }

    public static NotificationsServiceImplementation getInstance() {
        if(instance == null) {
            instance = new NotificationsServiceImplementation();
        }
        return instance;
    }

    @Override
    public void subscribeToUser(UUID uuid, UserSubscribeCallback callback) {
        // The callback fires only after the cache refresh completes, so a caller may query
        // isSubscribedToUser(UUID) straight away. The HTTP status is not checked, and a non-2xx
        // reply passes a null body to onSuccess.
        NotificationApiService notificationService = NotificationsRestClient.getInstance().createService(NotificationApiService.class);
        Call<UserSubscribeResponse> call = notificationService.userSubscribe(DorvoLia.siteUUID, uuid.toString());
        call.enqueue(new Callback<UserSubscribeResponse>() {
            @Override
            public void onResponse(Call<UserSubscribeResponse> call, Response<UserSubscribeResponse> response) {
                // Update the subscriptions state and return success only when this is done
                updateSubscriptionsState(new SubscriptionStateCallback() {
                    @Override
                    public void onSuccess() {
                        callback.onSuccess(response.body());
                    }

                    @Override
                    public void onError(NetworkError error) {
                        // A failed refresh still reports success because the subscribe request
                        // itself got a reply. In that case the cache is empty until the next
                        // refresh.
                        callback.onSuccess(response.body());
                    }
                });
            }

            @Override
            public void onFailure(Call<UserSubscribeResponse> call, Throwable t) {
                // Only transport-level failures reach this path. HTTP error statuses go through
                // onResponse above.
                NetworkError error = new NetworkError(t.getLocalizedMessage());
                callback.onError(error);
            }
        });
    }

    @Override
    public void unsuscribeFromUser(UUID userUUID, UserUnsuscribeCallback callback) {
        // Follows the same flow as subscribeToUser: refresh the cache, then call onSuccess
        // whichever way the refresh ended, without checking the status of the unsubscribe reply.
        NotificationApiService notificationService = NotificationsRestClient.getInstance().createService(NotificationApiService.class);
        Call<Void> call = notificationService.userUnsuscribe(DorvoLia.siteUUID, userUUID.toString());
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Update the subscriptions state and return success only when this is done
                updateSubscriptionsState(new SubscriptionStateCallback() {
                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                    }

                    @Override
                    public void onError(NetworkError error) {
                        // The cache was cleared by the failed refresh, so lookups answer false.
                        // For this user that agrees with the intended unsubscribe.
                        callback.onSuccess();
                    }
                });
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                NetworkError error = new NetworkError(t.getLocalizedMessage());
                callback.onError(error);
            }
        });
    }

    @Override
    public void notificationSeen(UUID uuid, NotificationSeenCallback callback) {
        // Any HTTP reply, including an error status, is reported as success. Only a transport
        // failure calls onError.
        NotificationApiService notificationService = NotificationsRestClient.getInstance().createService(NotificationApiService.class);
        Call<Void> call = notificationService.notificationSeen(DorvoLia.siteUUID, uuid.toString());
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                NetworkError error = new NetworkError(t.getLocalizedMessage());
                callback.onError(error);
            }
        });
    }

    @Override
    public void deleteNotification(UUID uuid, DeleteNotificationCallback callback) {
        NotificationApiService notificationService = NotificationsRestClient.getInstance().createService(NotificationApiService.class);
        Call<Void> call = notificationService.deleteNotification(DorvoLia.siteUUID, uuid.toString());
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // The caller is told first, then a "REFRESH_NOTIFICATIONS" broadcast lets
                // registered listeners reload their lists. Both happen for any HTTP status.
                callback.onSuccess();
                // Announce
                Intent intent = new Intent("REFRESH_NOTIFICATIONS");
                LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(DorvoLia.context);
                broadcaster.sendBroadcast(intent);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                NetworkError error = new NetworkError(t.getLocalizedMessage());
                callback.onError(error);
            }
        });
    }

    @Override
    public void getUserNotifications(UserNotificationsCallback callback) {
        NotificationApiService notificationService = NotificationsRestClient.getInstance().createService(NotificationApiService.class);
        Call<AllNotificationsResponse> call = notificationService.userNotifications(DorvoLia.siteUUID);
        call.enqueue(new Callback<AllNotificationsResponse>() {
            @Override
            public void onResponse(Call<AllNotificationsResponse> call, Response<AllNotificationsResponse> response) {
                // For a non-2xx reply the body is null, and onSuccess receives that null.
                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<AllNotificationsResponse> call, Throwable t) {
                NetworkError error = new NetworkError(t.getLocalizedMessage());
                callback.onError(error);
            }
        });
    }

    @Override
    public void getUserSubscribers(Integer page, UserSubscribersCallback callback) {
        NotificationApiService notificationService = NotificationsRestClient.getInstance().createService(NotificationApiService.class);
        // The page number is forwarded unchanged, null included. As in the other methods, the body
        // may be null.
        Call<UserSubscribersResponse> call = notificationService.userSubscribers(DorvoLia.siteUUID, page);
        call.enqueue(new Callback<UserSubscribersResponse>() {
            @Override
            public void onResponse(Call<UserSubscribersResponse> call, Response<UserSubscribersResponse> response) {
                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<UserSubscribersResponse> call, Throwable t) {
                NetworkError error = new NetworkError(t.getLocalizedMessage());
                callback.onError(error);
            }
        });
    }

    @Override
    public boolean isSubscribedToUser(UUID uuid) {
        // Reads only the cache and makes no request. Matching is an exact string comparison, so
        // the stored userUUID must be in the lowercase, hyphenated form that UUID.toString()
        // produces.
        for (SubscriptionResponse subscription: subscriptions) {
            if (subscription.userUUID.equals(uuid.toString())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void isSubscribedToUser(UUID userUUID, UserSubscribedCallback callback) {
        NotificationApiService notificationService = NotificationsRestClient.getInstance().createService(NotificationApiService.class);
        // Unlike getUserSubscriptions, this checks the server directly and neither reads nor
        // updates the cache. It fetches with a null page, so it searches only the subscriptions
        // that single reply holds.
        Call<UserSubscriptionsResponse> call = notificationService.userSubscriptions(DorvoLia.siteUUID, null);
        call.enqueue(new Callback<UserSubscriptionsResponse>() {
            @Override
            public void onResponse(Call<UserSubscriptionsResponse> call, Response<UserSubscriptionsResponse> response) {
                boolean isSubscribed = false;
                // A non-2xx status or a missing body yields false through onSuccess rather than an
                // error. The loop continues after a match, but the result stays true.
                if (response.isSuccessful() && response.body() != null) {
                    for (SubscriptionResponse subscription: response.body().subscriptions) {
                        if (subscription.userUUID.toString().equals(userUUID.toString())) {
                            isSubscribed = true;
                        }
                    }
                }
                callback.onSuccess(isSubscribed);
            }

            @Override
            public void onFailure(Call<UserSubscriptionsResponse> call, Throwable t) {
                NetworkError error = new NetworkError(t.getLocalizedMessage());
                callback.onError(error);
            }
        });
    }

    @Override
    public void getUserSubscriptions(Integer page, UserSubscriptionsCallback callback) {
        NotificationApiService notificationService = NotificationsRestClient.getInstance().createService(NotificationApiService.class);
        Call<UserSubscriptionsResponse> call = notificationService.userSubscriptions(DorvoLia.siteUUID, page);
        call.enqueue(new Callback<UserSubscriptionsResponse>() {
            @Override
            public void onResponse(Call<UserSubscriptionsResponse> call, Response<UserSubscriptionsResponse> response) {
                // onSuccess never receives null here. For example, an error status with no body
                // becomes an empty list, and updateSubscriptionsState then stores that empty list
                // in the cache.
                if (response.body() != null) {
                    callback.onSuccess(response.body());
                } else {
                    // Return an empty response when there is no body
                    UserSubscriptionsResponse emptyResponse = new UserSubscriptionsResponse(new ArrayList<>());
                    callback.onSuccess(emptyResponse);
                }
            }

            @Override
            public void onFailure(Call<UserSubscriptionsResponse> call, Throwable t) {
                NetworkError error = new NetworkError(t.getLocalizedMessage());
                callback.onError(error);
            }
        });
    }

    @Override
    public void unsubscribeContentContainer(UUID uuid, UnsubscribeContentContainerCallback callback) {
        NotificationApiService notificationService = NotificationsRestClient.getInstance().createService(NotificationApiService.class);
        // Reports success for any HTTP reply, as notificationSeen does.
        Call<Void> call = notificationService.unsuscribeContentContainer(DorvoLia.siteUUID, uuid.toString());
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                NetworkError error = new NetworkError(t.getLocalizedMessage());
                callback.onError(error);
            }
        });
    }

    @Override
    public void subscribeContentContainer(UUID containerUUID, UUID contentUUID, SubscribeContentContainerCallback callback) {
        NotificationApiService notificationService = NotificationsRestClient.getInstance().createService(NotificationApiService.class);
        // The content UUID travels in the request body, while the container UUID goes to the call
        // as its own argument.
        ContentContainerSubscribeRequest body = new ContentContainerSubscribeRequest(contentUUID.toString());
        Call<ContentContainerSubscribeResponse> call = notificationService.subscribeContentContainer(DorvoLia.siteUUID, containerUUID.toString(), body);
        call.enqueue(new Callback<ContentContainerSubscribeResponse>() {
            @Override
            public void onResponse(Call<ContentContainerSubscribeResponse> call, Response<ContentContainerSubscribeResponse> response) {
                // A non-2xx reply gives a null body to onSuccess.
                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<ContentContainerSubscribeResponse> call, Throwable t) {
                NetworkError error = new NetworkError(t.getLocalizedMessage());
                callback.onError(error);
            }
        });
    }

    @Override
    public void isSubscribedToContentContainer(UUID uuid, SubscribedContentContainerCallback callback) {
        NotificationApiService notificationService = NotificationsRestClient.getInstance().createService(NotificationApiService.class);
        Call<ContentContainerSubscribeResponse> call = notificationService.contentContainerSubscription(
                DorvoLia.siteUUID, uuid.toString());
        call.enqueue(new Callback<ContentContainerSubscribeResponse>() {
            @Override
            public void onResponse(Call<ContentContainerSubscribeResponse> call, Response<ContentContainerSubscribeResponse> response) {
                // A successful response means the user is subscribed
                callback.onSuccess(response.isSuccessful());
            }

            @Override
            public void onFailure(Call<ContentContainerSubscribeResponse> call, Throwable t) {
                // If fail, assume not subscribed
                callback.onSuccess(false);
            }
        });
    }

    @Override
    public void topicsSubscribed(TopicsSubscribedCallback callback) {
        NotificationApiService notificationService = NotificationsRestClient.getInstance().createService(NotificationApiService.class);
        Call<List<Topic>> call = notificationService.topicsSubscribed(DorvoLia.siteUUID);
        call.enqueue(new Callback<List<Topic>>() {
            @Override
            public void onResponse(Call<List<Topic>> call, Response<List<Topic>> response) {
                // A missing body becomes an empty list, so callers can iterate without a null
                // check.
                if (response.body() != null) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onSuccess(new ArrayList<>());
                }
            }

            @Override
            public void onFailure(Call<List<Topic>> call, Throwable t) {
                NetworkError error = new NetworkError(t.getLocalizedMessage());
                callback.onError(error);
            }
        });
    }

    @Override
    public void subscribeTopic(String uuid, String shortId, SubscribeTopicCallback callback) {
        NotificationApiService notificationService = NotificationsRestClient.getInstance().createService(NotificationApiService.class);
        // The same uuid is sent both inside the request body and as the call's own argument,
        // together with shortId.
        TopicSubscribeRequest topicSubscribeRequest =  new TopicSubscribeRequest(uuid, shortId);
        Call<TopicSubscribeResponse> call = notificationService.topicSubscribe(DorvoLia.siteUUID, uuid, topicSubscribeRequest);
        call.enqueue(new Callback<TopicSubscribeResponse>() {
            @Override
            public void onResponse(Call<TopicSubscribeResponse> call, Response<TopicSubscribeResponse> response) {
                // Unlike most methods here, a missing body, such as from an error status, is
                // reported through onError with the generic message "Failed".
                if (response.body() != null) {
                    callback.onSuccess(response.body());
                } else {
                    NetworkError error = new NetworkError("Failed");
                    callback.onError(error);
                }
            }

            @Override
            public void onFailure(Call<TopicSubscribeResponse> call, Throwable t) {
                NetworkError error = new NetworkError(t.getLocalizedMessage());
                callback.onError(error);
            }
        });
    }

    @Override
    public void unsubscribeTopic(String topicId, UnsubscribeTopicCallback callback) {
        NotificationApiService notificationService = NotificationsRestClient.getInstance().createService(NotificationApiService.class);
        Call<Void> call = notificationService.topicUnsubscribe(DorvoLia.siteUUID, topicId);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // The body of a Call<Void> is always null, so onSuccess receives null here for any
                // HTTP status.
                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // Only transport failures reach this path. An HTTP error status still goes to
                // onSuccess above.
                NetworkError error = new NetworkError(t.getLocalizedMessage());
                callback.onError(error);
            }
        });
    }
}
