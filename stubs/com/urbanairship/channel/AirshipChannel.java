// Stand-in for the Urban Airship SDK (com.urbanairship, not served here): the push channel, with no id.
package com.urbanairship.channel;

public class AirshipChannel {
    public String getId() {
        return null;
    }
}
