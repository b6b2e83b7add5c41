/*
 * Stand-in for the Baidu face SDK's FaceSDKManager: holds the config; initialize always succeeds,
 * as there is no licence server or model to load here.
 */
package com.baidu.idl.face.platform;

import android.content.Context;

import com.baidu.idl.face.platform.listener.IInitCallback;

public class FaceSDKManager {

    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    private FaceConfig mConfig = new FaceConfig();

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String licenseId, String licenseFileName, IInitCallback callback) {
        if (callback != null) {
            callback.initSuccess();
        }
    }

    public FaceConfig getFaceConfig() {
        return mConfig;
    }

    public void setFaceConfig(FaceConfig config) {
        mConfig = config;
    }

    public void release() {
    }
}
