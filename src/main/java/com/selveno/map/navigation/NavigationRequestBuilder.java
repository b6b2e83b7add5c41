/*
 * Gathers an activity, route nodes and extras through chained setters. It also owns a main-thread
 * handler that opens BDNavigationActivity with the stored extras when it receives message code
 * 8000.
 */
package com.selveno.map.navigation;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.selveno.map.BDNavigationActivity;

public class NavigationRequestBuilder {

    Bundle extras;
    BNRoutePlanNode startNode;
    BNRoutePlanNode endNode;
    Activity activity;
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends the
     * message; any other message code is ignored.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 8000) {
                BDNavigationActivity.start(activity, extras);
            }
        }
    };

    public NavigationRequestBuilder(Activity activity) {
        this.activity = activity;
    }

    public static NavigationRequestBuilder create(Activity activity) {
        return new NavigationRequestBuilder(activity);
    }

    public NavigationRequestBuilder setEndNode(BNRoutePlanNode endNode) {
        this.endNode = endNode;
        return this;
    }

    public NavigationRequestBuilder setExtras(Bundle extras) {
        // A null argument keeps the earlier extras. Otherwise the bundle is copied, so later puts
        // or removes on the caller's bundle do not reach this builder.
        if (extras != null) {
            this.extras = new Bundle(extras);
        }
        return this;
    }

    public void handleResult(Bundle bundle) {

    }

    public NavigationRequestBuilder setStartNode(BNRoutePlanNode startNode) {
        this.startNode = startNode;
        return this;
    }
}
