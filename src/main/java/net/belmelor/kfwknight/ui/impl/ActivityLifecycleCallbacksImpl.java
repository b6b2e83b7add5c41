/*
 * Application-wide activity hooks that keep the app's activity stack and top-activity record
 * current. On each resume they trigger a delayed update check, an order-transfer step and
 * statistics tracking, and the statistics call is paired with the pause hook. The update and
 * transfer steps run only for activities that implement AppUpdatable or OrderTransferable.
 */
package net.belmelor.kfwknight.ui.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.global.AppUpdateManager;
import net.belmelor.kfwknight.global.AppState;
import net.belmelor.kfwknight.ui.AppUpdatable;
import net.belmelor.kfwknight.ui.OrderTransferable;
import net.belmelor.kfwknight.ui.transferorder.OrderTransferManager;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.utils.StatisticsHelper;

public class ActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks {

    /*-----------------生命周期回调--->stack------------------------------*/
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        KfwApplication.getInstance().pushActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        /** we do nothing**/
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AppState.setTopActivity(activity);

        checkAppUpdateIfNeed(activity);// 检测更新

        checkTransferOrderIfNeed(activity);// 订单转移

        StatisticsHelper.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        StatisticsHelper.onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // When one activity opens another, the new one resumes before the old one stops, so the
        // record is cleared only if the stopping activity is still the recorded top.
        if (AppState.getTopActivity() == activity) {
            AppState.setTopActivity(null);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        KfwApplication.getInstance().removeActivity(activity);
    }


    private void checkAppUpdateIfNeed(Activity activity) {
        if (activity instanceof AppUpdatable) {
            final AppUpdatable appUpdatable = ((AppUpdatable) activity);
            if (appUpdatable.allowCheckAppUpdate() && AppUpdateManager.getInstance().canCheck()) {
                // canCheck is asked only before the delay, while allowCheckAppUpdate is asked
                // again after three seconds, so an activity that stops allowing checks in that
                // window gets none.
                FdUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (appUpdatable.allowCheckAppUpdate())
                            AppUpdateManager.getInstance().checkAppUpdate(activity, null);
                    }
                }, 3 * 1000);// 延迟3秒检查更新
            }
        }
    }

    /**
     * 订单转移
     *
     * @param activity activity
     */
    private void checkTransferOrderIfNeed(Activity activity) {
        if (activity instanceof OrderTransferable) {
            // Every resume of such an activity hands it to the manager; whether anything is
            // transferred is decided there.
            OrderTransferManager.getInstance().process(((OrderTransferable) activity));
        }
    }
}
