/*
 * Reports whether GPS location is switched on. It emits the caller's DetectionItem first in its
 * checking state, then with the result and STATUS_SUCCESS, and then completes. The work runs
 * inside Observable.create, so nothing happens until subscription, and each subscription repeats
 * the check on the subscribing thread.
 */
package net.belmelor.kfwknight.detection.tasks;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import net.belmelor.kfwknight.detection.ActionType;
import net.belmelor.kfwknight.detection.DetectionItem;
import net.belmelor.kfwknight.global.KfwApplication;

public class LocationDetectionTask extends DetectionTask {

    public LocationDetectionTask(Activity activity) {
        super(activity);
    }

    @Override
    public Observable<DetectionItem> runCheck(final DetectionItem item) {
        return Observable.create(new ObservableOnSubscribe<DetectionItem>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<DetectionItem> emitter) throws Exception {
                item.actionType = ActionType.LOCATION;
                item.title = "定位权限";
                item.checkingMessage = "定位权限检测中";
                emitter.onNext(item);

                // Reads the application context from KfwApplication.getApp(), so the result does
                // not depend on the activity reference.
                final boolean isLocationEnable = isLocationEnabled(KfwApplication.getApp());
                if (isLocationEnable) {
                    item.passed = true;
                    item.description = "已开启定位，定位精准，可正常接单";
                } else {
                    item.passed = false;
                    // Button text is assigned only on failure; on success the item keeps whatever
                    // buttonText it already had.
                    item.buttonText = "去开启";
                    item.description = "您的定位权限未开启，将严重影响接单";
                }
                // Holds the subscribing thread for one second before the final emission.
                Thread.sleep(1000);

                item.status = DetectionItem.STATUS_SUCCESS;
                emitter.onNext(item);

                emitter.onComplete();
            }
        });
    }

    @Override
    public void openSettings(DetectionItem item) {

    }

    /**
     * Only the GPS provider counts: a device with just network-based location enabled returns
     * false here.
     */
    public boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
