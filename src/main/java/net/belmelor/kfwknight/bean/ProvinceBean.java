/*
 * Holds one province's name and its cities, with setters so the list can be built or replaced in
 * code.
 */
package net.belmelor.kfwknight.bean;

import java.util.List;

/**
 * A province of the city data with its cities.
 */
public class ProvinceBean {

    private String province;
    private List<CityBean> cities;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public List<CityBean> getCities() {
        return cities;
    }

    public void setCities(List<CityBean> cities) {
        this.cities = cities;
    }

    public String[] getCityNames() {
        // A null cities list gives a zero-length array and the loop never runs; two cities give a
        // two-element array in list order.
        String[] names = new String[cities == null ? 0 : cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).getCity();
        }
        return names;
    }
}
