package com.sollario.livesdk.managers.entitlements

import com.sollario.livesdk.enums.AccessLevelType

/** Maps an article's contentAccessLevel to the access it needs: none, a login, or a subscription. */
class EntitlementsManager {
    companion object Factory {
        fun checkEntitlements(contentAccessLevel: String?): AccessLevelType.AccessLevel = when {
            contentAccessLevel.isNullOrBlank() || contentAccessLevel.equals("free", true) -> AccessLevelType.AccessLevel.FREE
            contentAccessLevel.equals("registered", true) -> AccessLevelType.AccessLevel.REGISTERED
            else -> AccessLevelType.AccessLevel.PREMIUM
        }
    }
}
