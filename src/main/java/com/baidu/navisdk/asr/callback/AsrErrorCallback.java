/*
 * Base for recognition error callbacks; onError sets the flag behind isFailed, so overrides must
 * call super to keep it true.
 */
package com.baidu.navisdk.asr.callback;

import androidx.annotation.CallSuper;

public abstract class AsrErrorCallback {

    boolean failed;

    public abstract void onStart();

    public abstract void onCancel();

    @CallSuper
    public void onError(String errorMessage, int errorCode) {
        failed = true;
    }

    public boolean isFailed() {
        return failed;
    }

}
