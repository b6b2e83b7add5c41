package net.belmelor.kfwknight.debug;

import androidx.lifecycle.LifecycleOwner;

import com.selveno.map.v2.MapLayout;
import com.selveno.map.v2.bean.LocationPoint;

/**
 * Drives the my-location page's map: attaches it to the page's lifecycle without locating, and
 * shows the point it is given.
 */
class MapController {

    private MapLayout mapLayout;

    void attach(MapLayout mapLayout, LifecycleOwner owner) {
        this.mapLayout = mapLayout;
        mapLayout.setLocationEnabled(false).bindLifecycle(owner).attachMap();
    }

    void showLocation(LocationPoint location) {
        if (mapLayout != null) {
            mapLayout.getMapViewService().showLocation(location);
        }
    }
}
