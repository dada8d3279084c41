package com.dorrotro.mobile_sdk.data.model;

/**
 * A storage category the user can consent to. Essential is always consented.
 */
public enum Category {
    Essential("essential"),
    Analytics("analytics"),
    Marketing("marketing");

    private final String key;

    Category(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /** Null for a key that no category has. */
    public static Category fromKey(String key) {
        for (Category category : values()) {
            if (category.key.equals(key)) {
                return category;
            }
        }
        return null;
    }
}
