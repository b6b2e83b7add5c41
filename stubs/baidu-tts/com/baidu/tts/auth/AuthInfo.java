/*
 * Stand-in for Baidu TTS's AuthInfo: how authorisation went, online and offline.
 */
package com.baidu.tts.auth;

import com.baidu.tts.aop.tts.TtsError;

public class AuthInfo {

    private final boolean mOnlineSuccess;
    private final boolean mOfflineSuccess;
    private final TtsError mOfflineTtsError;

    public AuthInfo(boolean onlineSuccess, boolean offlineSuccess, TtsError offlineTtsError) {
        mOnlineSuccess = onlineSuccess;
        mOfflineSuccess = offlineSuccess;
        mOfflineTtsError = offlineTtsError;
    }

    public boolean isOnlineSuccess() {
        return mOnlineSuccess;
    }

    public boolean isOfflineSuccess() {
        return mOfflineSuccess;
    }

    public TtsError getOfflineTtsError() {
        return mOfflineTtsError;
    }
}
