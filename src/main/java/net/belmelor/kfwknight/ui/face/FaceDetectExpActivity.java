/*
 * Extends the SDK's face-detection screen and handles its completion callback. When the status is
 * OK and the inherited mIsCompletion flag is set, the cropped and source image maps are sorted by
 * the score in their keys. On a timeout, the inherited background view is shown and a
 * TimeoutDialog that cannot be cancelled appears, with this activity as its listener. The dialog's
 * recollect button leads to onRecollect, which hides the overlay and resumes. Its return button
 * leads to onReturn, which closes the screen. mHasShownTimeoutDialog is kept in step with the
 * dialog being shown.
 */
package net.belmelor.kfwknight.ui.face;

import android.os.Bundle;
import android.view.View;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.ui.FaceDetectActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceDetectExpActivity extends FaceDetectActivity implements TimeoutDialog.TimeoutListener {

    private TimeoutDialog mTimeoutDialog;

    /**
     * 按得分对检测图片集合与最优图片集合排序
     *
     * @param imageMap     检测图片集合
     * @param bestImageMap 最优图片集合
     */
    private void pickBestImages(HashMap<String, ImageInfo> imageMap, HashMap<String,
            ImageInfo> bestImageMap) {
        // Each key must split on "_" into at least three parts, with a float in the third part.
        // Otherwise the sort throws ArrayIndexOutOfBoundsException or NumberFormatException.
        if (imageMap != null && imageMap.size() > 0) {
            List<Map.Entry<String, ImageInfo>> imageMapList =
                    new ArrayList<>(imageMap.entrySet());

            Collections.sort(imageMapList, new Comparator<Map.Entry<String, ImageInfo>>() {

                @Override
                public int compare(Map.Entry<String, ImageInfo> o1,
                                   Map.Entry<String, ImageInfo> o2) {
                    String[] value = o1.getKey().split("_");
                    String scoreThis = value[2];
                    value = o2.getKey().split("_");
                    String scoreNext = value[2];
                    // Comparing the next score to this one gives descending order. For example,
                    // keys ending in _0.9 and _0.7 place the 0.9 entry first.
                    return Float.valueOf(scoreNext).compareTo(Float.valueOf(scoreThis));
                }
            });
        }

        if (bestImageMap != null && bestImageMap.size() > 0) {
            List<Map.Entry<String, ImageInfo>> bestImageMapList =
                    new ArrayList<>(bestImageMap.entrySet());

            Collections.sort(bestImageMapList, new Comparator<Map.Entry<String, ImageInfo>>() {

                @Override
                public int compare(Map.Entry<String, ImageInfo> o1,
                                   Map.Entry<String, ImageInfo> o2) {
                    String[] value = o1.getKey().split("_");
                    String scoreThis = value[2];
                    value = o2.getKey().split("_");
                    String scoreNext = value[2];
                    return Float.valueOf(scoreNext).compareTo(Float.valueOf(scoreThis));
                }
            });
            bestImageMapList.get(0).getValue().getBase64();
        }
    }

    /**
     * 对超时弹窗进行设置与初始化
     */
    private void showTimeOutDialog() {
        // The dialog ignores the back key and outside touches, so only its two buttons can close
        // it.
        mTimeoutDialog = new TimeoutDialog(this);
        mTimeoutDialog.setListener(this); //设置监听器
        mTimeoutDialog.setCanceledOnTouchOutside(false);
        mTimeoutDialog.setCancelable(false);
        mTimeoutDialog.show();
        mHasShownTimeoutDialog = true;
        // onPause is called directly while the dialog is up, and onRecollect later calls onResume
        // to match it.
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
    public void onDetectCompletion(FaceStatusNewEnum status, String message,
                                   HashMap<String, ImageInfo> base64ImageCropMap,
                                   HashMap<String, ImageInfo> base64ImageSrcMap) {
        super.onDetectCompletion(status, message, base64ImageCropMap, base64ImageSrcMap);
        // Only the OK-with-completion and timeout statuses get extra handling here. Every status
        // first goes through the superclass.
        if (status == FaceStatusNewEnum.OK && mIsCompletion) {
            pickBestImages(base64ImageCropMap, base64ImageSrcMap);
        } else if (status == FaceStatusNewEnum.DetectRemindCodeTimeout) { //活体超时弹窗
            if (mViewBg != null) {
                mViewBg.setVisibility(View.VISIBLE);
            }
            showTimeOutDialog();
        }
    }

    /**
     * 超时弹窗回调方法
     */
    @Override
    public void onRecollect() { //点击重新录制，执行
        if (mTimeoutDialog != null) {
            mTimeoutDialog.dismiss();
            // The flag is cleared only when a dialog exists, alongside dismissing it.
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
