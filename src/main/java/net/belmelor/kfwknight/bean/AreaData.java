package net.belmelor.kfwknight.bean;

import java.util.List;

/**
 * Districts of one city for the region picker: name and id.
 */
public class AreaData {

    public List<Area> areaList;

    public static class Area {
        public String area;
        public String areaid;
    }
}
