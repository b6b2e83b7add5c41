/*
 * Timer task that carries the grab-button inputs and, each tick, hands itself to a new
 * GrabButtonUpdater on the activity's UI thread. All decisions and view changes happen there,
 * using these fields and the shared OrderCountdown.remainingSeconds counter.
 */
package net.belmelor.kfwknight.utils;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.TimerTask;

class GrabButtonTask extends TimerTask {
    final boolean grabAllowed;
    final int deliveryStatus;
    final Activity activity;
    final LinearLayout layout;
    final Button button;
    final Button secondaryButton;

    GrabButtonTask(Activity activity, boolean grabAllowed, int deliveryStatus, LinearLayout layout, Button button, Button secondaryButton) {
        this.activity = activity;
        this.grabAllowed = grabAllowed;
        this.deliveryStatus = deliveryStatus;
        this.layout = layout;
        this.button = button;
        this.secondaryButton = secondaryButton;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new GrabButtonUpdater( this));
    }
}
