/*
 * Keeps app-wide activity bookkeeping in step with the lifecycle. Each created activity is
 * registered with the application and removed again when destroyed. The activity that was resumed
 * most recently is recorded as the top activity until that same activity stops. Each resume of a
 * FragmentHost activity also schedules a clipboard check after a delay.
 */
package net.belmelor.kfwknight.ui.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import net.belmelor.kfwknight.global.AppState;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.ui.FragmentHost;
import net.belmelor.kfwknight.ui.transferorder.TransferOrderManager;
import net.belmelor.kfwknight.utils.AppUtils;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        KfwApplication.getInstance().addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Runs before the clipboard check is scheduled, so the app state already names this
        // activity as the top.
        AppState.setTopActivity(activity);
        showTransferDialog(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clears the top activity only if it is still this one. When A opens B, B resumes before A
        // stops, so clearing it every time would wipe B.
        if (AppState.getTopActivity() == activity) {
            AppState.setTopActivity(null);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        KfwApplication.getInstance().removeActivity(activity);
    }

    private void showTransferDialog(final Activity activity) {
        // Activities that are not a FragmentHost get no clipboard check.
        if (!(activity instanceof FragmentHost))
            return;
        // The check runs 1200 ms later through AppUtils' main-thread helper, using the activity
        // captured at resume time.
        AppUtils.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                TransferOrderManager.getInstance().checkClipboard((FragmentHost) activity);
            }
        }, 1200L);
    }
}
