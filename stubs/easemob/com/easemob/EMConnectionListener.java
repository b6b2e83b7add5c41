/*
 * Stand-in for the Easemob 2.x chat client (com.easemob): connection state callbacks.
 */
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
