package com.dorvolia.src.services.logging;

/**
 * Writes the SDK's log messages.
 */
public interface LoggingService {
    void log(String message);
}
