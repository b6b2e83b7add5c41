package net.belmelor.kfwknight.bean;

import java.util.List;

/**
 * Cities of one province for the region picker: name and id.
 */
public class CityData {

    public List<City> cityList;

    public static class City {
        public String city;
        public String cityid;
    }
}
