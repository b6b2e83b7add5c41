/*
 * Judges whether the media (music) stream volume is loud enough. It emits the caller's
 * DetectionItem in its checking state, then with the result and STATUS_SUCCESS, and then
 * completes. The check runs per subscription on the subscribing thread.
 */
package net.belmelor.kfwknight.detection.tasks;

import android.app.Activity;
import android.media.AudioManager;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.VolumeUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import net.belmelor.kfwknight.detection.ActionType;
import net.belmelor.kfwknight.detection.DetectionItem;

public class VolumeDetectionTask extends DetectionTask {

  public VolumeDetectionTask(Activity activity) {
    super(activity);
  }

  @Override
  public Observable<DetectionItem> runCheck(final DetectionItem item) {
    return Observable.create(new ObservableOnSubscribe<DetectionItem>() {
      @Override
      public void subscribe(@NonNull ObservableEmitter<DetectionItem> emitter) throws Exception {
        item.actionType = ActionType.VOLUME;
        item.title = "声音检测";
        item.checkingMessage = "音量大小检测中";
        emitter.onNext(item);

        // Both readings use STREAM_MUSIC, so ringer and notification volumes do not affect the
        // result.
        final int maxVolume = VolumeUtils.getMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = VolumeUtils.getVolume(AudioManager.STREAM_MUSIC);
        // 媒体音量低于最大值的三分之一视为过小
        if (currentVolume < maxVolume / 3) {
          item.passed = false;
          item.description = "您的媒体音量过小，请调整音量";
        } else {
          item.description = "您的媒体音量检查正常";
          item.passed = true;
        }

        // Blocking pause before the final emission with STATUS_SUCCESS.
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
}
