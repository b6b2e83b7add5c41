package com.selveno.storage.user;

import java.util.Map;

/**
 * Location samples not yet uploaded, each a JSON TrackBean under its sample time.
 */
public class TrackRecord {
    private Map<String, String> trackData;

    public Map<String, String> getTrackData() {
        return trackData;
    }

    public void setTrackData(Map<String, String> trackData) {
        this.trackData = trackData;
    }
}
