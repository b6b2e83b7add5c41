/*
 * Stand-in for the Baidu face SDK's FaceLivenessActivity: the liveness check screen, reporting
 * through onLivenessCompletion.
 */
package com.baidu.idl.face.platform.ui;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;

import java.util.HashMap;

public class FaceLivenessActivity extends FaceCaptureActivity {

    @Override
    void onCaptured(FaceStatusNewEnum status, String message,
                    HashMap<String, ImageInfo> cropMap, HashMap<String, ImageInfo> srcMap) {
        // Passes at once with a count of 0; the SDK first checks the user's actions on camera.
        onLivenessCompletion(status, message, cropMap, srcMap, 0);
    }

    public void onLivenessCompletion(FaceStatusNewEnum status, String message,
                                     HashMap<String, ImageInfo> base64ImageCropMap,
                                     HashMap<String, ImageInfo> base64ImageSrcMap, int currentLivenessCount) {
    }
}
