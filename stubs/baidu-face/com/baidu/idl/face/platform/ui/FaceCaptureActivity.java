/*
 * Part of the Baidu face SDK stand-in: the screen both face activities share. There is no camera
 * or face model here, so on resume it "captures" one image (a small plain JPEG) and reports the
 * check as passed, once per start; a subclass that paused for a dialog resumes the same way.
 */
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

public abstract class FaceCaptureActivity extends Activity {

    protected View mViewBg;
    protected boolean mIsCompletion;
    protected boolean mHasShownTimeoutDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        mViewBg = new View(this);
        mViewBg.setBackgroundColor(Color.argb(0x80, 0, 0, 0));
        mViewBg.setVisibility(View.GONE);
        root.addView(mViewBg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mIsCompletion || mHasShownTimeoutDialog) {
            return;
        }
        mIsCompletion = true;
        HashMap<String, ImageInfo> images = new HashMap<>();
        images.put("face_0_1.0", new ImageInfo(captureImage()));
        onCaptured(FaceStatusNewEnum.OK, "", images, new HashMap<>(images));
    }

    abstract void onCaptured(FaceStatusNewEnum status, String message,
                             HashMap<String, ImageInfo> cropMap, HashMap<String, ImageInfo> srcMap);

    private static String captureImage() {
        Bitmap bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
