// Stand-in for the Baidu Map SDK's ReverseGeoCodeResult.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    public static class AddressComponent {
        public String countryName = "";
        public String province = "";
        public String city = "";
        public String district = "";
        public String town = "";
        public String street = "";
        public String streetNumber = "";
        public int adcode;
    }

    LatLng location;
    String address;
    AddressComponent addressDetail = new AddressComponent();
    List<PoiInfo> poiList;

    public LatLng getLocation() { return location; }
    public String getAddress() { return address; }
    public AddressComponent getAddressDetail() { return addressDetail; }
    public List<PoiInfo> getPoiList() { return poiList; }
}
