/*
 * Wraps station_list, where each Station is an int id and a name. An absent list reads as null,
 * and an absent id reads as 0.
 */
package net.belmelor.kfwknight.drd.bean;

import java.util.List;

/**
 * 站点列表
 */
public class StationInfo {

    private List<Station> station_list;

    public List<Station> getStation_list() {
        return station_list;
    }

    public static class Station {
        private int station_id;
        private String station_name;

        public int getStation_id() {
            return station_id;
        }

        public String getStation_name() {
            return station_name;
        }
    }
}
