package com.selveno.map.v2.bean;

/**
 * A place search around a centre point, one page of pageSize places.
 */
public class PoiSearchRequest {
    private final LocationPoint center;
    private final int pageSize;
    private final int radius;

    private PoiSearchRequest(Builder builder) {
        center = builder.center;
        pageSize = builder.pageSize;
        radius = builder.radius;
    }

    public static Builder builder() {
        return new Builder();
    }

    public LocationPoint getCenter() {
        return center;
    }

    public int getPageSize() {
        return pageSize;
    }

    /** The search radius (m), 0 for the engine's own. */
    public int getRadius() {
        return radius;
    }

    public static class Builder {
        private LocationPoint center;
        private int pageSize = 10;
        private int radius;

        public Builder center(LocationPoint center) {
            this.center = center;
            return this;
        }

        public Builder pageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public Builder radius(int radius) {
            this.radius = radius;
            return this;
        }

        public PoiSearchRequest build() {
            return new PoiSearchRequest(this);
        }
    }
}
