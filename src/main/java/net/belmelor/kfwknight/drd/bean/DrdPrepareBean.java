/*
 * Holds receive_time and timelines as strings, although the sample values are numeric, and
 * total_fee as a float; callers must parse the strings before any arithmetic, and total_fee reads
 * 0 until set.
 */
package net.belmelor.kfwknight.drd.bean;

public class DrdPrepareBean {

    /**
     * receive_time : 0.7
     * timelines : 15
     */

    private String receive_time;
    private String timelines;
    private float total_fee;

    public String getReceive_time() {
        return receive_time;
    }

    public void setReceive_time(String receive_time) {
        this.receive_time = receive_time;
    }

    public float getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(float total_fee) {
        this.total_fee = total_fee;
    }

    public String getTimelines() {
        return timelines;
    }

    public void setTimelines(String timelines) {
        this.timelines = timelines;
    }
}
