/*
 * Checks whether the device has a network connection with mobile data switched on, and can open
 * the system wireless settings. runCheck defers checkNetworkSignal until subscription and turns
 * any thrown error into one more emission of the same DetectionItem. Subscribers therefore see
 * normal completion rather than onError. openSettings needs the weakly held activity to still
 * exist.
 */
package net.belmelor.kfwknight.detection.tasks;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Function;

import net.belmelor.kfwknight.detection.ActionType;
import net.belmelor.kfwknight.detection.DetectionItem;

public class NetworkSignalTask extends DetectionTask {
    
    public NetworkSignalTask(Activity activity) {
        super(activity);
    }

    /**
     * Emits the checking state, then the result with STATUS_SUCCESS, with no pause in between. Passes
     * only when both NetworkUtils.isConnected() and NetworkUtils.getMobileDataEnabled() return true.
     */
    private static void checkNetworkSignal(DetectionItem item, ObservableEmitter<DetectionItem> emitter) throws Exception {
        item.actionType = ActionType.NETWORK;
        item.title = "网络信号";
        item.checkingMessage = "网络信号检测中";
        emitter.onNext(item);

        boolean isConnected = NetworkUtils.isConnected();
        boolean isMobileDataEnabled = NetworkUtils.getMobileDataEnabled();

        // Wi-Fi alone fails this test: with a Wi-Fi connection but mobile data turned off,
        // isConnected is true, getMobileDataEnabled is false, and the item fails.
        if (isConnected && isMobileDataEnabled) {
            item.description = "您的网络连接正常，可正常接单";
            item.passed = true;
        } else {
            item.description = "网络没有连接，请确认网络是否开启";
            item.buttonText = "去检查";
            item.passed = false;
        }

        item.status = DetectionItem.STATUS_SUCCESS;
        emitter.onNext(item);

        emitter.onComplete();
    }
    
    @Override
    public Observable<DetectionItem> runCheck(final DetectionItem item) {
        return Observable.<DetectionItem>create(emitter -> {
            checkNetworkSignal(item, emitter);
        })
        // 出错时仍返回当前检测项
        .onErrorReturn(new Function<Throwable, DetectionItem>() {
            @Override
            public DetectionItem apply(@NonNull Throwable throwable) throws Exception {
                // The returned item may still be in its checking state, since status is set to
                // STATUS_SUCCESS only after both NetworkUtils calls return.
                return item;
            }
        });
    }

    @Override
    public void openSettings(DetectionItem item) {
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }
    }
}
