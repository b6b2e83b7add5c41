/*
 * Stand-in for the Easemob 2.x chat client (com.easemob): receives chat events.
 */
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
