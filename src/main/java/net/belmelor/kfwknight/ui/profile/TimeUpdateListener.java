/*
 * Callback interface that receives a new time value as a long.
 */
package net.belmelor.kfwknight.ui.profile;

public interface TimeUpdateListener {
    void onTimeUpdate(long newTime);
}
