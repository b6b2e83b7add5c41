// Stand-in for the Baidu Navi SDK's BNRoutePlanNode: one point of a driving route plan.
package com.baidu.navisdk.adapter;

public class BNRoutePlanNode {
    private final String name, description;
    private final double latitude, longitude;

    BNRoutePlanNode(Builder b) {
        name = b.name;
        description = b.description;
        latitude = b.latitude;
        longitude = b.longitude;
    }

    public String getName() { return name; }
    public String getDescription() { return description; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }

    public static class Builder {
        String name, description;
        double latitude, longitude;

        public Builder name(String name) { this.name = name; return this; }
        public Builder description(String description) { this.description = description; return this; }
        public Builder latitude(double latitude) { this.latitude = latitude; return this; }
        public Builder longitude(double longitude) { this.longitude = longitude; return this; }

        public BNRoutePlanNode build() {
            return new BNRoutePlanNode(this);
        }
    }
}
