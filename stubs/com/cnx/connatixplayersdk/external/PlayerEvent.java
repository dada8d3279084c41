// Stand-in for the Connatix player SDK (com.cnx.connatixplayersdk, not served here): a player event by type.
package com.cnx.connatixplayersdk.external;

public class PlayerEvent {
    private final String type;

    public PlayerEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
