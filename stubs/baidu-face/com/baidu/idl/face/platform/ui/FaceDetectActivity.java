/*
 * Stand-in for the Baidu face SDK's FaceDetectActivity: the face capture screen, reporting
 * through onDetectCompletion.
 */
package com.baidu.idl.face.platform.ui;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;

import java.util.HashMap;

public class FaceDetectActivity extends FaceCaptureActivity {

    @Override
    void onCaptured(FaceStatusNewEnum status, String message,
                    HashMap<String, ImageInfo> cropMap, HashMap<String, ImageInfo> srcMap) {
        // Reports OK at once with one gray image; the SDK first runs camera detection.
        onDetectCompletion(status, message, cropMap, srcMap);
    }

    public void onDetectCompletion(FaceStatusNewEnum status, String message,
                                   HashMap<String, ImageInfo> base64ImageCropMap,
                                   HashMap<String, ImageInfo> base64ImageSrcMap) {
    }
}
