package com.selveno.map.v2.location;

/**
 * A listener that is told of a fix at most once per interval (ms); the location service keeps
 * the time of the last fix it passed on.
 */
public abstract class IntervalLocationListener implements LocationListener {
    private final long interval;
    private long lastNotifyTime;

    public IntervalLocationListener(long interval) {
        this.interval = interval;
    }

    public long getInterval() {
        return interval;
    }

    public long getLastNotifyTime() {
        return lastNotifyTime;
    }

    public void setLastNotifyTime(long lastNotifyTime) {
        this.lastNotifyTime = lastNotifyTime;
    }
}
