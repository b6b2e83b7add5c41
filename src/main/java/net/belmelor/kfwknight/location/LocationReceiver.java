/*
 * Marks a location listener as one-shot; dispatch removes it after one call.
 */
package net.belmelor.kfwknight.location;

import com.baidu.location.BDLocationListener;

public abstract class LocationReceiver implements BDLocationListener {

    public LocationReceiver() {
    }
   
}
