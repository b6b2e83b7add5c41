package net.belmelor.kfwknight.bean;

/**
 * The answer to a location upload: delay is the wait (ms) before the next upload, st the server
 * time.
 */
public class GeoUpdateBean {
    public int delay;
    public long st;
}
