package net.belmelor.kfwknight.bean;

import java.util.List;

/**
 * The places a keyword search found. A place's address is text, or an empty list when it has
 * none; its location is "lng,lat".
 */
public class GaoDeAddressList extends GaoDeBaseResponse {
    private List<PoisBean> pois;

    public List<PoisBean> getPois() {
        return pois;
    }

    public static class PoisBean {
        private String name;
        private Object address;
        private String location;
        private String cityname;
        private String typecode;

        public String getName() {
            return name;
        }

        public Object getAddress() {
            return address;
        }

        public String getLocation() {
            return location;
        }

        public String getCityname() {
            return cityname;
        }

        public String getTypecode() {
            return typecode;
        }
    }
}
