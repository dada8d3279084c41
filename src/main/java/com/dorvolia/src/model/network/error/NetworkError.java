package com.dorvolia.src.model.network.error;

/**
 * A failed call: its message and, for an HTTP answer, the status code.
 */
public class NetworkError {
    public final String message;
    public Integer statusCode;

    public NetworkError(String message) {
        this.message = message;
    }
}
