/*
 * Root of the city data: the province list, plus a helper that turns the province names into an
 * array for a picker.
 */
package net.belmelor.kfwknight.bean;

import java.util.List;

/**
 * The city data: provinces, their cities and districts.
 */
public class CityInfoBean {

    private List<ProvinceBean> provinces;

    public List<ProvinceBean> getProvinces() {
        return provinces;
    }

    public void setProvinces(List<ProvinceBean> provinces) {
        this.provinces = provinces;
    }

    /**
     * A null provinces list gives an empty array; otherwise the names come in list order, one per
     * province.
     */
    public String[] getProvinceNames() {
        String[] names = new String[provinces == null ? 0 : provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).getProvince();
        }
        return names;
    }
}
