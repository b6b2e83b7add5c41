// Stand-in for the app's own camera view of lib-camerax (CustomCameraView2): the camera is a
// device, so this view shows no preview and takes no picture; it keeps the listener and the output
// folder the screen gives it.
package com.luck.lib.camerax;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.luck.lib.camerax.listener.CameraListener;

public class CustomCameraView2 extends FrameLayout {
    private CameraListener cameraListener;
    private String outputPathDir;

    public CustomCameraView2(Context context) {
        super(context);
    }

    public void setCameraListener(CameraListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    /** Reads the extras CustomCameraView reads: the folder photos are written to. */
    public void setCameraConfig(Intent intent) {
        outputPathDir = intent.getStringExtra("com.luck.lib.camerax.OutputPathDir");
    }

    /** Releases the camera, as CustomCameraView.onDestroy does. */
    public void onDestroy() {
        cameraListener = null;
    }
}
