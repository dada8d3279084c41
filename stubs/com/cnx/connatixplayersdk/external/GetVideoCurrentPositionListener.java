// Stand-in for the Connatix player SDK (com.cnx.connatixplayersdk, not served here): receives the playing position in milliseconds.
package com.cnx.connatixplayersdk.external;

public interface GetVideoCurrentPositionListener {
    void onPosition(long position);
}
