/*
 * Base for Baidu location listeners: subclasses supply onReceiveLocation, and hot-spot messages
 * are ignored.
 */
package net.belmelor.kfwknight.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public abstract class AbsLocationListener implements BDLocationListener {

    @Override
    public abstract void onReceiveLocation(BDLocation bdLocation);

    @Override
    public void onConnectHotSpotMessage(String s, int i) {
        // ignored
    }
}
