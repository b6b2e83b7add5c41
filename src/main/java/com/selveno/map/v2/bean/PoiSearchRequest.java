package com.selveno.map.v2.bean;

/**
 * A place search around a centre point, one page of pageSize places.
 */
public class PoiSearchRequest {
    private final LocationPoint center;
    private final int pageSize;

    private PoiSearchRequest(Builder builder) {
        center = builder.center;
        pageSize = builder.pageSize;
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

    public static class Builder {
        private LocationPoint center;
        private int pageSize = 10;

        public Builder center(LocationPoint center) {
            this.center = center;
            return this;
        }

        public Builder pageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public PoiSearchRequest build() {
            return new PoiSearchRequest(this);
        }
    }
}
