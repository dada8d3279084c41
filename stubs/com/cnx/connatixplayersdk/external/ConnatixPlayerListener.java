// Stand-in for the Connatix player SDK (com.cnx.connatixplayersdk, not served here): receives player events.
package com.cnx.connatixplayersdk.external;

public interface ConnatixPlayerListener {
    void receivedConnatixEvent(PlayerEvent event);
}
