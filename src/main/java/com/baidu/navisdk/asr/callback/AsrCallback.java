/*
 * Base for recognition result callbacks: onFinish sets the flag that isFinished reports, so any
 * override of onFinish must call super.
 */
package com.baidu.navisdk.asr.callback;

import android.os.Bundle;

import androidx.annotation.CallSuper;

public abstract class AsrCallback {

    boolean finished;

    public AsrCallback() {
        new Bundle();
    }

    @CallSuper
    public void onFinish(String result, boolean finish) {
        this.finished = true;
    }

    public boolean isFinished() {
        return finished;
    }

    public abstract void handleResult();
}
