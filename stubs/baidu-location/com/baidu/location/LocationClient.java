// Stand-in for the Baidu Location SDK's LocationClient. A small working replacement: it reports
// the app's debug fake location (the float preferences "lats"/"lngs" in the default shared
// preferences, bd09ll, as the app's debug location dialog stores them) or else a fixed point
// (Huangpu, Shanghai: 31.2304, 121.4737 bd09ll, where the courier server stand-in's seed is),
// converted to the coordinate type the option asks for (bd09ll, gcj02 or wgs84). One fix right
// after start() and requestLocation(), then one every scanSpan ms when scanSpan >= 1000.
package com.baidu.location;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    public static final double FIXED_LAT = 31.2304, FIXED_LNG = 121.4737;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private BDLocation last;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            deliver();
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void setAgreePrivacy(boolean agree) {
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(tick);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public void restart() {
        stop();
        start();
    }

    public boolean isStarted() {
        return started;
    }

    public int requestLocation() {
        if (!started) {
            return 6;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver();
            }
        });
        return 0;
    }

    public void enableLocInForeground(int id, Notification notification) {
    }

    public void disableLocInForeground(boolean removeNotification) {
    }

    private void deliver() {
        last = currentFix();
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(new BDLocation(last));
        }
    }

    /** Builds the fix from the setting, in the option's coordinate type. */
    BDLocation currentFix() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        double lat = prefs.getFloat("lats", 0f);
        double lng = prefs.getFloat("lngs", 0f);
        boolean fixed = lat == 0 || lng == 0;
        if (fixed) {
            lat = FIXED_LAT;
            lng = FIXED_LNG;
        }
        BDLocation location = new BDLocation();
        double[] point = CoordinateConverter.fromBd09ll(lat, lng, option.coorType);
        location.setLatitude(point[0]);
        location.setLongitude(point[1]);
        location.setCoorType(option.coorType);
        location.setRadius(10f);
        location.setLocType(option.locationMode == LocationClientOption.LocationMode.Battery_Saving
                ? BDLocation.TypeNetWorkLocation : BDLocation.TypeGpsLocation);
        location.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        if (option.isNeedAddress && fixed) {
            location.setAddress("上海市", "上海市", "黄浦区", "南京东路", "310101");
        }
        return location;
    }
}
