// Stand-in for the Baidu Map SDK's MapStatus: the camera (centre, zoom, rotation, overlook).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatus {
    public final LatLng target;
    public final float zoom;
    public final float rotate;
    public final float overlook;
    public final LatLngBounds bound;
    /** The screen point of the target (the map view is not drawn, so the origin). */
    public final Point targetScreen = new Point(0, 0);

    MapStatus(LatLng target, float zoom, float rotate, float overlook, LatLngBounds bound) {
        this.target = target;
        this.zoom = zoom;
        this.rotate = rotate;
        this.overlook = overlook;
        this.bound = bound;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = 12, rotate, overlook;
        private LatLngBounds bound;

        public Builder() {
        }

        public Builder(MapStatus status) {
            target = status.target;
            zoom = status.zoom;
            rotate = status.rotate;
            overlook = status.overlook;
            bound = status.bound;
        }

        public Builder target(LatLng target) { this.target = target; return this; }
        public Builder zoom(float zoom) { this.zoom = Math.max(4, Math.min(21, zoom)); return this; }
        public Builder rotate(float rotate) { this.rotate = rotate; return this; }
        public Builder overlook(float overlook) { this.overlook = overlook; return this; }
        Builder bound(LatLngBounds bound) { this.bound = bound; return this; }

        public MapStatus build() {
            return new MapStatus(target, zoom, rotate, overlook, bound);
        }
    }
}
