/*
 * Singleton RestClient for DorvoLia.notificationsUrl, built on the first getInstance call; the URL
 * is read only then, so later changes to it are not seen.
 */
package com.dorvolia.src.services.network.clients;

import com.dorvolia.src.DorvoLia;

/**
 * The client of the notifications API (DorvoLia.notificationsUrl).
 */
public class NotificationsRestClient extends RestClient {
    private static NotificationsRestClient instance = null;

    private NotificationsRestClient() {
        super(DorvoLia.notificationsUrl);
    }

    public static NotificationsRestClient getInstance() {
        if (instance == null) {
            instance = new NotificationsRestClient();
        }
        return instance;
    }
}
