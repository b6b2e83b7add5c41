package net.belmelor.kfwknight.drd.bean;

/**
 * num is the count waiting from one sender station. sender_station_id is a String, matching the
 * station_id argument of SddApis.getWaitTransferDetail.
 */
public class TransferList {

    /**
     * num : 1
     * sender_station_id : 9
     * sender_station_name : 示例站点
     */

    private int num;
    private String sender_station_id;
    private String sender_station_name;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getSender_station_name() {
        return sender_station_name;
    }

    public void setSender_station_name(String sender_station_name) {
        this.sender_station_name = sender_station_name;
    }

    public String getSender_station_id() {
        return sender_station_id;
    }

    public void setSender_station_id(String sender_station_id) {
        this.sender_station_id = sender_station_id;
    }
}
