package com.dorvolia.src.model.local;

/**
 * How requests of a logged-in user are authorised.
 */
public enum VFAuthType {
    bearer
}
