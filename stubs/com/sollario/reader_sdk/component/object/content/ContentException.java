// Replacement for the maker's reader SDK (com.sollario.reader_sdk): a content error with its reason.
package com.sollario.reader_sdk.component.object.content;

public class ContentException extends Exception {
    public enum Reason { EXCEPTION, NETWORK, NOT_FOUND, PARSE }

    private final Reason reason;
    private Throwable internalException;

    public ContentException(Reason reason, String message) {
        super(message);
        this.reason = reason;
    }

    public ContentException(Reason reason, String message, Throwable cause) {
        super(message, cause);
        this.reason = reason;
        this.internalException = cause;
    }

    public Reason getReason() {
        return reason;
    }

    public Throwable getInternalException() {
        return internalException;
    }

    public void setInternalException(Throwable internalException) {
        this.internalException = internalException;
    }
}
