/*
 * Holds the fields as a plain bean. Every field has a getter and setter. getNameSuffix never
 * returns null, and getPhoneNum reads the same field as getPhone.
 */
package model;

import java.io.Serializable;

/**
 * An address the courier used before (kept in the local database): the place name with an
 * optional suffix (room, door), its address, area, city and district, the contact phone and the
 * coordinates (bd09ll).
 */
public class AddressItem implements Serializable {
    private String name;
    private String nameSuffix;
    private String address;
    private String area;
    private String city;
    private String district;
    private String phone;
    /**
     * Coordinates left unset read as 0.0.
     */
    private double latitude;
    private double longitude;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    /**
     * A null suffix reads as "", so callers can append it straight to the name.
     */
    public String getNameSuffix() { return nameSuffix == null ? "" : nameSuffix; }
    public void setNameSuffix(String nameSuffix) { this.nameSuffix = nameSuffix; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getArea() { return area; }
    public void setArea(String area) { this.area = area; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    /**
     * This returns the same phone field as getPhone, and may be null.
     */
    public String getPhoneNum() { return phone; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }

    /**
     * The text covers the name, address, city and coordinates only. The suffix, area, district and
     * phone are left out.
     */
    @Override
    public String toString() {
        return "AddressItem{" + name + ", " + address + ", " + city + ", " + latitude + "," + longitude + "}";
    }
}
