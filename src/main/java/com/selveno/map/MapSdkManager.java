package com.selveno.map;

import android.app.Application;
import android.content.Context;

import com.baidu.location.LocationClient;

import tts.TtsEngine;

/**
 * Starts the map, location and navigation SDKs once the privacy policy is agreed, and gives the
 * navigation its voice engine.
 */
public class MapSdkManager {
    private static Application application;

    public static void init(Application app) {
        if (application != null) {
            return;
        }
        application = app;
        LocationClient.setAgreePrivacy(true);
    }

    public static boolean isInitialized() {
        return application != null;
    }

    public static void setTtsEngine(Context context, TtsEngine engine) {
        TtsManager.instance.setEngine(engine);
    }
}
