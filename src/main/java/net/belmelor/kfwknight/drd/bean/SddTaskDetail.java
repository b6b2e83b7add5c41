/*
 * A flat holder of one shipment's detail, read only through getters. Sender and receiver each come
 * as name, phone and address strings. Goods weight and freight are doubles that read 0.0 when
 * absent. task_record holds TaskRecord entries, each an info text with its creation time kept as a
 * string, not parsed. A missing string or list reads as null.
 */
package net.belmelor.kfwknight.drd.bean;

import java.util.List;

/**
 * 快件详情：收发件信息、目的站点和操作记录
 */
public class SddTaskDetail {

    private String ship_id;
    private String sender_name;
    private String sender_tel;
    private String sender_addr;
    private String receiver_name;
    private String receiver_tel;
    private String receiver_addr;
    private String goods_name;
    private double goods_weight;
    private double freight;
    /**
     * Starts at -1, unlike the other numbers, which start at 0. If the object is built through its
     * constructor and the answer has no station id, the value stays -1, so it can be told apart
     * from a station whose id is 0.
     */
    private int receiver_station_id = -1;
    private List<TaskRecord> task_record;

    public String getShip_id() {
        return ship_id;
    }

    public String getSender_name() {
        return sender_name;
    }

    public String getSender_tel() {
        return sender_tel;
    }

    public String getSender_addr() {
        return sender_addr;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public String getReceiver_tel() {
        return receiver_tel;
    }

    public String getReceiver_addr() {
        return receiver_addr;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public double getGoods_weight() {
        return goods_weight;
    }

    public double getFreight() {
        return freight;
    }

    public int getReceiver_station_id() {
        return receiver_station_id;
    }

    public List<TaskRecord> getTask_record() {
        return task_record;
    }

    /**
     * 一条操作记录
     */
    public static class TaskRecord {
        private String info;
        private String create_time;

        public String getInfo() {
            return info;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
