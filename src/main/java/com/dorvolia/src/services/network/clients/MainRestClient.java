/*
 * Singleton RestClient for DorvoLia.apiUrl, built on the first getInstance call; the URL is read
 * then, so it must already be set.
 */
package com.dorvolia.src.services.network.clients;

import com.dorvolia.src.DorvoLia;

/**
 * The client of the comments API (DorvoLia.apiUrl).
 */
public class MainRestClient extends RestClient {
    private static MainRestClient instance = null;

    private MainRestClient() {
        super(DorvoLia.apiUrl);
    }

    public static MainRestClient getInstance() {
        if (instance == null) {
            instance = new MainRestClient();
        }
        return instance;
    }
}
