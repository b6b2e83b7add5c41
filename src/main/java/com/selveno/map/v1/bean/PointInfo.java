/*
 * Holds one map point as a serializable value: coordinates plus name, description, title, address
 * and door text. Each setter assigns one field and returns the same instance, so a point is built
 * by chaining calls such as new PointInfo().latitude(a).longitude(b).title(t).
 */
package com.selveno.map.v1.bean;

import java.io.Serializable;

public class PointInfo implements Serializable {
    /**
     * Coordinates stay 0.0 until set, so an unset point reads as latitude 0, longitude 0 rather
     * than as missing.
     */
    private double latitude;
    private double longitude;
    private String name;
    private String description;
    private String title;
    private String address;
    private String door;

    public PointInfo address(String address) {
        this.address = address;
        return this;
    }

    public PointInfo door(String door) {
        this.door = door;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public String getDoor() {
        return door;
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

    public String getTitle() {
        return title;
    }

    public PointInfo latitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public PointInfo longitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public PointInfo setDescription(String description) {
        this.description = description;
        return this;
    }

    public PointInfo setName(String name) {
        this.name = name;
        return this;
    }

    public PointInfo title(String title) {
        this.title = title;
        return this;
    }

    @Override
    public String toString() {
        // Unset text fields print as 'null' inside the quotes, since string concatenation turns a
        // null reference into the text null.
        return "PointInfo{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", title='" + title + '\'' +
                ", address='" + address + '\'' +
                ", door='" + door + '\'' +
                '}';
    }
}
