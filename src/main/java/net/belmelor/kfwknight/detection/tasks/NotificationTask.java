/*
 * Reports whether the app may post notifications, and can open the app's notification settings
 * page. runCheck emits the caller's DetectionItem in its checking state, fills in the outcome from
 * NotificationUtils, then re-emits it and completes. All of this runs per subscription on the
 * subscribing thread. Because the same instance is emitted twice, a subscriber that kept the first
 * emission sees it change.
 */
package net.belmelor.kfwknight.detection.tasks;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.NotificationUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import net.belmelor.kfwknight.detection.ActionType;
import net.belmelor.kfwknight.detection.DetectionItem;

public class  NotificationTask extends DetectionTask {

  public NotificationTask(Activity activity) {
    super(activity);
  }

  @Override
  public Observable<DetectionItem> runCheck(final DetectionItem item) {
    return Observable.create(new ObservableOnSubscribe<DetectionItem>() {
      @Override
      public void subscribe(@NonNull ObservableEmitter<DetectionItem> emitter) throws Exception {
        item.actionType = ActionType.NOTIFICATION;
        item.title = "通知权限";
        item.checkingMessage = "通知权限检测中";
        emitter.onNext(item);

        boolean isNotificationAvailable = NotificationUtils.areNotificationsEnabled();
        // The result mirrors NotificationUtils.areNotificationsEnabled() directly. The button text is set only when the check fails.
        item.passed = isNotificationAvailable;
        if (isNotificationAvailable) {
          item.description = "已开启通知，可正常接单";
        } else {
          item.description = "未开启通知，将无法收到推送，严重影响接单";
          item.buttonText = "去打开";
        }

        // Blocks the subscribing thread for one second before the final emission with STATUS_SUCCESS.
        Thread.sleep(1000);

        item.status = DetectionItem.STATUS_SUCCESS;
        emitter.onNext(item);

        emitter.onComplete();
      }
    });
  }

  @Override
  public void openSettings(DetectionItem item) {
    if (activityRef != null && activityRef.get() != null) {
      Activity activity = activityRef.get();
      // Settings.EXTRA_APP_PACKAGE carries the package for the standard action. The app_package
      // and app_uid extras pass the same package and the app's uid under plain string keys, for
      // settings screens that read those instead.
      Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
      intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
      intent.putExtra("app_package", activity.getPackageName());
      intent.putExtra("app_uid", activity.getApplicationInfo().uid);
      activity.startActivity(intent);
    }
  }
}
