/*
 * Retrofit calls of the notifications API, relative to notificationsUrl, each with the site as the
 * first path segment. Follows of users, content containers and topics are added by POST and
 * removed by DELETE; notifications are listed, marked seen by PUT, or deleted. Calls typed
 * Call<Void> read no body from the answer.
 */
package com.dorvolia.src.services.network.services;

import com.dorvolia.src.model.network.notifications.contentContainer.ContentContainerSubscribeRequest;
import com.dorvolia.src.model.network.notifications.contentContainer.ContentContainerSubscribeResponse;
import com.dorvolia.src.model.network.notifications.notifications.AllNotificationsResponse;
import com.dorvolia.src.model.network.notifications.topics.Topic;
import com.dorvolia.src.model.network.notifications.topics.TopicSubscribeRequest;
import com.dorvolia.src.model.network.notifications.topics.TopicSubscribeResponse;
import com.dorvolia.src.model.network.notifications.users.UserSubscribeResponse;
import com.dorvolia.src.model.network.notifications.users.UserSubscribersResponse;
import com.dorvolia.src.model.network.notifications.users.UserSubscriptionsResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Calls of the notifications API: notifications and follows of users, content containers, topics.
 */
public interface NotificationApiService {
    /**
     * A POST with no body: the followed user's uuid in the path is the only input.
     */
    @POST("{site}/subscriptions/users/{uuid}")
    Call<UserSubscribeResponse> userSubscribe(@Path("site") String site, @Path("uuid") String uuid);

    @DELETE("{site}/subscriptions/users/{uuid}")
    Call<Void> userUnsuscribe(@Path("site") String site, @Path("uuid") String uuid);

    @PUT("{site}/notifications/{uuid}/seen")
    Call<Void> notificationSeen(@Path("site") String site, @Path("uuid") String uuid);

    @DELETE("{site}/notifications/{uuid}")
    Call<Void> deleteNotification(@Path("site") String site, @Path("uuid") String uuid);

    @GET("{site}/notifications")
    Call<AllNotificationsResponse> userNotifications(@Path("site") String site);

    /**
     * page is an Integer, so it can be null; Retrofit then leaves the query parameter out of the
     * URL.
     */
    @GET("{site}/subscribers")
    Call<UserSubscribersResponse> userSubscribers(@Path("site") String site, @Query("page") Integer page);

    @GET("{site}/subscriptions/users")
    Call<UserSubscriptionsResponse> userSubscriptions(@Path("site") String site, @Query("page") Integer page);

    @DELETE("{site}/subscriptions/containers/{uuid}")
    Call<Void> unsuscribeContentContainer(@Path("site") String site, @Path("uuid") String uuid);

    /**
     * The container goes in the path and the content's UUID in a JSON body through
     * ContentContainerSubscribeRequest.
     */
    @POST("{site}/subscriptions/containers/{uuid}")
    Call<ContentContainerSubscribeResponse> subscribeContentContainer(@Path("site") String site, @Path("uuid") String containerUuid,
                                                                      @Body ContentContainerSubscribeRequest body);

    /**
     * A GET on the same path that subscribe and unsubscribe use reads the current subscription.
     */
    @GET("{site}/subscriptions/containers/{uuid}")
    Call<ContentContainerSubscribeResponse> contentContainerSubscription(@Path("site") String site, @Path("uuid") String uuid);

    /**
     * The answer is a bare JSON array of topics, hence List<Topic>.
     */
    @GET("{site}/subscriptions/topics")
    Call<List<Topic>> topicsSubscribed(@Path("site") String site);

    /**
     * Subscribing needs a path uuid plus a TopicSubscribeRequest body; unsubscribing below takes
     * only topicId in the path.
     */
    @POST("{site}/subscriptions/topics/{uuid}")
    Call<TopicSubscribeResponse> topicSubscribe(@Path("site") String site, @Path("uuid") String uuid, @Body TopicSubscribeRequest body);

    @DELETE("{site}/subscriptions/topics/{topicId}")
    Call<Void> topicUnsubscribe(@Path("site") String site, @Path("topicId") String topicId);
}
