// Stand-in for the Baidu Map SDK's UiSettings (gesture switches).
package com.baidu.mapapi.map;

public final class UiSettings {
    boolean rotate = true, overlook = true, zoom = true, scroll = true;

    public void setRotateGesturesEnabled(boolean enabled) { rotate = enabled; }
    public void setOverlookingGesturesEnabled(boolean enabled) { overlook = enabled; }
    public void setZoomGesturesEnabled(boolean enabled) { zoom = enabled; }
    public void setScrollGesturesEnabled(boolean enabled) { scroll = enabled; }
    /**
     * Ignored here; the SDK shows or hides the compass.
     */
    public void setCompassEnabled(boolean enabled) { }
    public void setAllGesturesEnabled(boolean enabled) {
        rotate = overlook = zoom = scroll = enabled;
    }
}
