// Replacement for the maker's reader SDK (com.sollario.reader_sdk): the access rules the reader asks.
package com.sollario.reader_sdk.component.security;

public interface ISecurityManager {
    boolean isLoggedIn();

    boolean hasSubscription();

    /** Whether the user may open the given content (feature, whether it is free, edition, publication). */
    boolean hasAccess(String feature, boolean free, String editionId, String publicationId);
}
