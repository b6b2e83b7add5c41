package com.selveno.storage.user;

import java.util.HashMap;
import java.util.Map;

/**
 * The courier's state kept for the day: seconds online per day (by date text) and the date the
 * temperature prompt last showed.
 */
public class KnightState {
    private final Map<String, String> nowDayOnlineTime = new HashMap<>();
    private String temperaturePopDate;

    public Map<String, String> getNowDayOnlineTime() {
        return nowDayOnlineTime;
    }

    public String getTemperaturePopDate() {
        return temperaturePopDate;
    }

    public void setTemperaturePopDate(String temperaturePopDate) {
        this.temperaturePopDate = temperaturePopDate;
    }
}
