/*
 * Extends the SDK's liveness screen to handle how a run ends. On success it picks the image whose
 * key carries the highest number, wraps its base64 in a FaceImageEvent for the default EventBus,
 * returns RESULT_OK and closes. On a timeout it shows the background view and a dialog that cannot
 * be cancelled, whose two choices either close the screen or hide the dialog and resume detection.
 * mHasShownTimeoutDialog records whether that dialog is up.
 */
package net.belmelor.kfwknight.ui.home.face;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.belmelor.kfwknight.ui.home.face.widget.TimeOutDialog;

import org.greenrobot.eventbus.EventBus;

public class FaceLivenessExpActivity extends FaceLivenessActivity implements TimeOutDialog.TimeOutListener {


    /**
     * A new dialog is created on each timeout; the field is null until the first one.
     */
    private TimeOutDialog timeoutDialog;

    /**
     * 关闭超时弹窗并退出检测
     */
    @Override
    public void onReturn() {
        if (timeoutDialog != null) {
            timeoutDialog.dismiss();
            // Clearing the flag, which belongs to the SDK screen, tells it that no timeout dialog
            // is showing any more.
            mHasShownTimeoutDialog = false;
        }
        finish();
    }

    /**
     * 关闭超时弹窗并重新开始检测
     */
    @Override
    public void onRecollect() {
        if (timeoutDialog != null) {
            timeoutDialog.dismiss();
            mHasShownTimeoutDialog = false;
        }
        // The background shown at timeout is hidden again before detection restarts.
        if(mViewBg!=null){
            mViewBg.setVisibility(View.GONE);
        }

        // Calling onResume directly restarts detection in the SDK screen, as the counterpart of
        // the onPause in showTimeoutDialog.
        onResume();

    }

    @Override
    public void finish(){
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onLivenessCompletion(FaceStatusNewEnum status, String message,
                                     HashMap<String, ImageInfo> base64CacheMap, HashMap<String, ImageInfo> imageMap, int processTime) {
        // The SDK's own handling runs first; mIsCompletion, checked next, belongs to that base
        // class.
        super.onLivenessCompletion(status, message, base64CacheMap, imageMap, processTime);

        // Success needs both the OK status and the completion flag; statuses other than OK and the
        // timeout get no extra handling here.
        if (status == FaceStatusNewEnum.OK && this.mIsCompletion) {
            postResult(base64CacheMap, imageMap);

        } else if (status == FaceStatusNewEnum.DetectRemindCodeTimeout) {
            if (this.mViewBg != null) {
                this.mViewBg.setVisibility(View.VISIBLE);
            }

            showTimeoutDialog();
        }
    }

    private void postResult(HashMap<String, ImageInfo> base64CacheMap, HashMap<String, ImageInfo> imageMap) {

        if (base64CacheMap != null && base64CacheMap.size() > 0) {
            List<Map.Entry<String, ImageInfo>> list2 = new ArrayList<>(base64CacheMap.entrySet());
            Collections.sort(list2, new Comparator<Map.Entry<String, ImageInfo>>() {
                //降序排序
                @Override
                public int compare(Map.Entry<String, ImageInfo> o1,
                                   Map.Entry<String, ImageInfo> o2) {
                    String o2Stg = o2.getKey();
                    String o1End = o1.getKey();
                    String o2End = o2Stg.split("_")[2];
                    String o1Stg = o1End.split("_")[2];
                    return (Float.valueOf(o2End)).compareTo(Float.valueOf(o1Stg));
                }
            });
        }

        String videoBase64 = null;
        if (imageMap != null && imageMap.size() > 0) {
            List<Map.Entry<String, ImageInfo>> list = new ArrayList<>(imageMap.entrySet());
            Collections.sort(list, new Comparator<Map.Entry<String, ImageInfo>>() {
                //降序排序
                @Override
                public int compare(Map.Entry<String, ImageInfo> o1,
                                   Map.Entry<String, ImageInfo> o2) {
                    String o2Stg = o2.getKey();
                    String o1End = o1.getKey();
                    // Each key is split on underscores and its third part, index 2, is read as a
                    // float; a key with fewer than three parts throws
                    // ArrayIndexOutOfBoundsException, and a part that is not a number throws
                    // NumberFormatException. Comparing o2's value against o1's gives descending
                    // order, so a third part of 0.92 sorts before 0.85.
                    String o2End = o2Stg.split("_")[2];
                    String o1Stg = o1End.split("_")[2];
                    return (Float.valueOf(o2End)).compareTo(Float.valueOf(o1Stg));
                }
            });
            // After the descending sort, index 0 holds the entry with the highest number; if
            // imageMap is null or empty, videoBase64 stays null and the event carries null.
            ImageInfo info = list.get(0).getValue();
            videoBase64 = info.getBase64();
        }

        EventBus.getDefault().o(new FaceImageEvent(videoBase64));

        // RESULT_OK makes FaceDetectStartActivity close too, because it opened this screen with
        // request code 100.
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void showTimeoutDialog() {
        timeoutDialog = new TimeOutDialog(this);
        timeoutDialog.setListener(this);
        // Touch outside and back both fail to dismiss the dialog, so the only ways out are
        // onReturn and onRecollect.
        timeoutDialog.setCanceledOnTouchOutside(false);
        timeoutDialog.setCancelable(false);
        timeoutDialog.show();
        mHasShownTimeoutDialog = true;
        // Pausing stops detection while the dialog is up; onRecollect resumes it.
        onPause();
    }
}
