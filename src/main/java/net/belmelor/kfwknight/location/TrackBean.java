/*
 * Holds one position sample as a float latitude, float longitude and long value, all set together
 * and printable through toString.
 */
package net.belmelor.kfwknight.location;

import java.io.Serializable;

public class TrackBean implements Serializable {
    //纬度
    public float lat;
    //经度
    public float lng;
    //回流时间
    public long back_flow_time;

    /**
     * There is no no-argument constructor, so every sample needs all three values at creation.
     */
    public TrackBean(float lat, float lng, long back_flow_time) {
        this.lat = lat;
        this.lng = lng;
        this.back_flow_time = back_flow_time;
    }

    @Override
    public String toString() {
        // A float keeps about seven significant digits, so 116.397128 prints as roughly 116.39713.
        return "TrackBean{" +
                "lat=" + lat +
                ", lng=" + lng +
                ", back_flow_time=" + back_flow_time +
                '}';
    }
}
