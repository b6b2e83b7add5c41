package com.baidu.navisdk.asr.callback;

import app.annotation.i_2;

public abstract class AsrErrorCallback {

    boolean failed;

    public abstract void onStart();

    public abstract void onCancel();

    /**
     * Any error code sets the flag; nothing here clears it again.
     */
    @i_2
    public void onError(String errorMessage, int errorCode) {
        failed = true;
    }

    public boolean isFailed() {
        return failed;
    }

}
