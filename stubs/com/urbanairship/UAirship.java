// Stand-in for the Urban Airship SDK (com.urbanairship, not served here): push delivery is not
// rebuilt, so Airship never takes off and has no shared instance.
package com.urbanairship;

import com.urbanairship.channel.AirshipChannel;

public class UAirship {
    private final AirshipChannel channel = new AirshipChannel();

    private UAirship() {
    }

    public static boolean isFlying() {
        return false;
    }

    public static UAirship shared() {
        throw new IllegalStateException("Airship has not taken off");
    }

    public AirshipChannel getChannel() {
        return channel;
    }
}
