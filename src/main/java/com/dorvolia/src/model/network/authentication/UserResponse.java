package com.dorvolia.src.model.network.authentication;

/**
 * A user of the comments service.
 */
public class UserResponse {
    public String uuid;
}
