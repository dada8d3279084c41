package com.sollario.livesdk.enums

class AccessLevelType {
    /** An article's access level, from its contentAccessLevel. */
    enum class AccessLevel { FREE, REGISTERED, PREMIUM }
}
