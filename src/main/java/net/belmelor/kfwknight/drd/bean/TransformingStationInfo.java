/*
 * One count row: a station's int id and name, plus the int number of packages bound for it. Absent
 * ints read as 0.
 */
package net.belmelor.kfwknight.drd.bean;

/**
 * 车上盘点：发往某站点的包裹数
 */
public class TransformingStationInfo {

    private int station_id;
    private String station_name;
    private int count;

    public int getStation_id() {
        return station_id;
    }

    public String getStation_name() {
        return station_name;
    }

    public int getCount() {
        return count;
    }
}
