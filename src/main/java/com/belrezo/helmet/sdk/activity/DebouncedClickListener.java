/*
 * Opens the activity's app URL in an external viewer when the target view is tapped, ignoring
 * repeat taps within 800 ms of the last one recorded for that view, and shows a toast if the
 * launch fails.
 */
package com.belrezo.helmet.sdk.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Checkable;

import com.belrezo.base.aiui.result.nlp.handler.ViewUtils;
import com.belrezo.base.utils.ToastUtils2;
import com.belrezo.helmet.app.R;
import com.belrezo.helmet.view.ProgressView;

import kotlin.Result;
import kotlin.u0;

public final class DebouncedClickListener implements View.OnClickListener {
    public final View target;
    public final SdkInfoActivity activity;

    public DebouncedClickListener(View target, long intervalMs, SdkInfoActivity activity) {
        this.target = target;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        // Checkable views skip the throttle; Math.abs lets a backwards clock jump through.
        // Example: last tap 1000, now 1500 gives 500, not above 800, so ignored.
        if (Math.abs(now - ViewUtils.Companion.getLastClickTime((View) target)) > 800L || target instanceof Checkable) {
            // Stored before launching so a tap during the launch is throttled.
            ViewUtils.Companion.setLastClickTime(this.target, now);
            ProgressView progressView = (ProgressView) this.target;
            Object result;
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(activity.appUrl));
                // 268435456 is FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(268435456);
                activity.startActivity(intent);
                result = Result.constructor_impl(intent);
            } catch (Throwable e) {
                result = Result.constructor_impl(u0.a(e));
            }

            if (Result.exceptionOrNull_impl(result) != null) {
                ToastUtils2.showToast(R.string.helmet_sdk_jump_failed_prompt);
            }
        }

    }
}
