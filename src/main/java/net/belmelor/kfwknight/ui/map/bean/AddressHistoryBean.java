package net.belmelor.kfwknight.ui.map.bean;

import java.io.Serializable;

/**
 * A saved address row (kept in the app database, passed back as key_chosen_history_address).
 */
public class AddressHistoryBean implements Serializable {
    private String title;
    private String address;
    private String area;
    private String mobile;
    private String city;
    private String district;

    public String getTitle() { return title; }
    public String getAddress() { return address; }
    public String getArea() { return area; }
    public String getMobile() { return mobile; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
}
