/*
 * Checks whether the system exempts this app from battery optimization, and can open the system
 * prompt that asks the user to grant that exemption. runCheck wraps runBackgroundCheck in a cold
 * Observable, so the check runs again on each subscription, on the subscribing thread, and fills
 * in and re-emits the caller's own DetectionItem. openSettings works separately and needs the
 * activity held by the base class.
 */
package net.belmelor.kfwknight.detection.tasks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;

import androidx.annotation.RequiresApi;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import net.belmelor.kfwknight.detection.ActionType;
import net.belmelor.kfwknight.detection.DetectionItem;
import net.belmelor.kfwknight.global.KfwApplication;

public class BatteryOptimizationTask extends DetectionTask {

    public BatteryOptimizationTask(Activity activity) {
        super(activity);
    }

    /**
     * Emits the item twice: first in its checking state, then with the result and STATUS_SUCCESS.
     * After that the stream completes.
     */
    private void runBackgroundCheck(DetectionItem item, ObservableEmitter<DetectionItem> emitter) throws Exception {
        item.actionType = ActionType.BATTERY;
        item.title = "后台运行";
        item.checkingMessage = "后台运行权限检测中";
        emitter.onNext(item);

        // Battery optimization and its exemption API exist only from Android 6.0 (API 23); on
        // older releases the item is simply marked as passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Uses the application context from KfwApplication.getApp() rather than the weakly
            // held activity, so the check does not depend on the activity still being alive.
            boolean isIgnored = isBatteryOptimizationIgnored(KfwApplication.getApp());
            item.passed = isIgnored;

            if (isIgnored) {
                item.description = "后台运行权限已开启，可正常接单";
                item.buttonText = "重新检查";
            } else {
                item.description = "后台运行权限未开启，长时间置于后台将无法收到通知，严重影响接单";
                item.buttonText = "去开启";
            }
        } else {
            item.passed = true;
            item.description = "后台运行权限已开启，可正常接单";
        }

        // Blocks the subscribing thread for one second between the two emissions.
        Thread.sleep(1000);

        item.status = DetectionItem.STATUS_SUCCESS;
        emitter.onNext(item);
        emitter.onComplete();
    }

    @Override
    public Observable<DetectionItem> runCheck(DetectionItem item) {
        return Observable.create(emitter -> runBackgroundCheck(item, emitter));
    }

    @SuppressLint("BatteryLife")
    @Override
    public void openSettings(DetectionItem item) {
        if (activityRef != null && activityRef.get() != null) {
            Activity activity = activityRef.get();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                // A null resolveActivity means no screen handles this action, and starting it
                // anyway would throw ActivityNotFoundException.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }
            }
        }
    }

    @SuppressLint("LongLogTag")
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean isBatteryOptimizationIgnored(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }
}
