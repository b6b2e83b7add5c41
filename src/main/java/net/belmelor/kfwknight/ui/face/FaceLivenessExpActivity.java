/*
 * Extends the SDK's liveness screen. On a successful finish, it picks the highest-scoring source
 * image, posts its base64 on EventBus as a DataEvent with code 12, and returns RESULT_OK to
 * FaceDetectStartActivity. On a timeout, it shows the inherited background view and a
 * TimeoutDialog that cannot be cancelled, then pauses. The dialog's buttons call onRecollect,
 * which hides the overlay and resumes, or onReturn, which closes the screen.
 */
package net.belmelor.kfwknight.ui.face;

import android.os.Bundle;
import android.view.View;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.belmelor.kfwknight.event.DataEvent;

import org.greenrobot.eventbus.EventBus;

public class FaceLivenessExpActivity extends FaceLivenessActivity implements TimeoutDialog.TimeoutListener {

    private TimeoutDialog mTimeoutDialog;

    private void handleLivenessResult(HashMap<String, ImageInfo> imageMap, HashMap<String, ImageInfo> bestImageMap) {
        if (imageMap != null && imageMap.size() > 0) {
            List<Map.Entry<String, ImageInfo>> imageMapList = new ArrayList<>(imageMap.entrySet());
            Collections.sort(imageMapList, (o1, o2) -> {
                String[] value = o1.getKey().split("_");
                String scoreThis = value[2];
                value = o2.getKey().split("_");
                String scoreNext = value[2];
                return Float.valueOf(scoreNext).compareTo(Float.valueOf(scoreThis));
            });
        }
        String bestImageModel = null;
        // The best image comes from the source map only. Its entries are sorted by the float after
        // the second "_" in each key, highest first, and the first entry's base64 is kept.
        if (bestImageMap != null && !bestImageMap.isEmpty()) {
            List<Map.Entry<String, ImageInfo>> bestImageMapList = new ArrayList<>(bestImageMap.entrySet());
            Collections.sort(bestImageMapList, (o1, o2) -> {
                String[] value = o1.getKey().split("_");
                String scoreThis = value[2];
                value = o2.getKey().split("_");
                String scoreNext = value[2];
                // Descending order: keys ending in _0.95 and _0.80 put the 0.95 image at index 0.
                return Float.valueOf(scoreNext).compareTo(Float.valueOf(scoreThis));
            });
            bestImageModel = bestImageMapList.get(0).getValue().getBase64();
        }

        // A null or empty source map posts no event, but the screen still returns RESULT_OK and
        // closes.
        if (bestImageModel != null) {
            EventBus.getDefault().post(new DataEvent(12, bestImageModel));
        }
        // The event is posted before the result is set and the activity finishes.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 对超时弹窗进行设置与初始化
     */
    private void showTimeoutDialog() {
        mTimeoutDialog = new TimeoutDialog(this);
        mTimeoutDialog.setListener(this);
        mTimeoutDialog.setCanceledOnTouchOutside(false);
        mTimeoutDialog.setCancelable(false);
        mTimeoutDialog.show();
        // Marks the dialog as shown, and onPause is called directly until onRecollect calls
        // onResume.
        mHasShownTimeoutDialog = true;
        onPause();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onLivenessCompletion(FaceStatusNewEnum status, String message,
                                     HashMap<String, ImageInfo> base64ImageCropMap,
                                     HashMap<String, ImageInfo> base64ImageSrcMap, int res) {
        super.onLivenessCompletion(status, message, base64ImageCropMap, base64ImageSrcMap, res);


        // Images are handled only when the status is OK and the inherited mIsCompletion flag is
        // set. Other statuses, apart from timeout, get no extra handling.
        if (status == FaceStatusNewEnum.OK && mIsCompletion) {

            handleLivenessResult(base64ImageCropMap, base64ImageSrcMap);
        } else if (status == FaceStatusNewEnum.DetectRemindCodeTimeout) { //活体超时弹窗
            if (mViewBg != null) {
                mViewBg.setVisibility(View.VISIBLE);
            }
            showTimeoutDialog();
        }
    }

    /**
     * 超时弹窗回调方法
     */
    @Override
    public void onRecollect() { //点击重新录制，执行
        if (mTimeoutDialog != null) {
            mTimeoutDialog.dismiss();
            // Cleared only when a dialog exists, together with dismissing it.
            mHasShownTimeoutDialog = false;
        }
        if (mViewBg != null) {
            mViewBg.setVisibility(View.GONE);
        }
        onResume();  //外部自行实现的onResume方法，用于从暂停状态中恢复。
    }

    /**
     * 超时弹窗回调方法
     */
    @Override
    public void onReturn() { //点击返回，执行
        if (mTimeoutDialog != null) {
            mTimeoutDialog.dismiss();
            mHasShownTimeoutDialog = false;
        }
        finish();
    }
}
