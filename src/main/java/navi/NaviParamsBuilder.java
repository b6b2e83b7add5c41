/*
 * Holds one navigation point in plain fields: chained calls write them and getters read them back
 * unchanged, with no checks or conversion. Each setter returns the same instance, so calls chain
 * on one object.
 */
package navi;

import java.io.Serializable;

/**
 * One navigation point: coordinates (bd09ll), a name, a description and an address. Serializable
 * so it travels in an Intent; the setters return this for chaining.
 */
public class NaviParamsBuilder implements Serializable {
    /**
     * Coordinates never set read back as 0.0, and the text fields as null.
     */
    private double latitude;
    private double longitude;
    private String name;
    private String description;
    private String address;

    public NaviParamsBuilder latitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public NaviParamsBuilder longitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public NaviParamsBuilder name(String name) {
        this.name = name;
        return this;
    }

    public NaviParamsBuilder description(String description) {
        this.description = description;
        return this;
    }

    /**
     * setLatitude and setLongitude only forward to latitude and longitude; address has just its
     * set-prefixed setter.
     */
    public NaviParamsBuilder setLatitude(double latitude) {
        return latitude(latitude);
    }

    public NaviParamsBuilder setLongitude(double longitude) {
        return longitude(longitude);
    }

    public NaviParamsBuilder setAddress(String address) {
        this.address = address;
        return this;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }
}
