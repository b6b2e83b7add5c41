package net.belmelor.kfwknight.bean;

import java.util.List;

/**
 * Provinces of the region picker (first level): name and id.
 */
public class ProvinceData {

    public List<Province> provinceList;

    public static class Province {
        public String province;
        public String provid;
    }
}
