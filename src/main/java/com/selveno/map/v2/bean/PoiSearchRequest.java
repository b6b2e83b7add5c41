package com.selveno.map.v2.bean;

/**
 * A place search around a centre point, or for a keyword within a city, one page of pageSize places.
 */
public class PoiSearchRequest {
    private final LocationPoint center;
    private final int pageSize;
    private final int radius;
    private final String city;
    private final String keyword;

    private PoiSearchRequest(Builder builder) {
        center = builder.center;
        pageSize = builder.pageSize;
        radius = builder.radius;
        city = builder.city;
        keyword = builder.keyword;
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

    public String getCity() {
        return city;
    }

    /** The words to look for in the city; null or empty for a search around the centre. */
    public String getKeyword() {
        return keyword;
    }

    public static class Builder {
        private LocationPoint center;
        private int pageSize = 10;
        private int radius;
        private String city;
        private String keyword;

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder keyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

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
