/*
 * A city with its district list, plus a helper that turns the district names into an array for a
 * picker.
 */
package net.belmelor.kfwknight.bean;

import java.util.List;

/**
 * A city of the city data with its districts.
 */
public class CityBean {

    private String city;
    private List<AreaBean> areas;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public List<AreaBean> getAreas() {
        return areas;
    }

    public void setAreas(List<AreaBean> areas) {
        this.areas = areas;
    }

    /**
     * A null areas list gives an empty array; otherwise there is one name per district in list
     * order, so three districts give a three-element array.
     */
    public String[] getAreaNames() {
        String[] names = new String[areas == null ? 0 : areas.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).getArea();
        }
        return names;
    }
}
