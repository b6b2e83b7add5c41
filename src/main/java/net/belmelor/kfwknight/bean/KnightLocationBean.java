package net.belmelor.kfwknight.bean;

/**
 * The courier's last recorded location, as the server's geo query returns it.
 */
public class KnightLocationBean {
    private double latitude;
    private double longitude;
    private String create_time;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCreate_time() {
        return create_time;
    }
}
