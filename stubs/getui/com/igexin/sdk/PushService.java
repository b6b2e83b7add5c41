/*
 * Stand-in for GeTui's PushService: the push connection service the app declares; the stand-in
 * keeps no connection.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
