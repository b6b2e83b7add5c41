/*
 * Shows the SDK version screen. initView sets the title, appends the running version to the
 * version text and prepares a hidden download button, while loadData passes a new LoadSdkInfoTask
 * for this activity to BuildersKt.launch. When the button is clicked, DownloadClickListener reads the shared
 * downloadUrl field and opens it with a VIEW intent. Clicks closer together than 800 ms are
 * dropped, and a failed launch shows a toast instead of crashing.
 */
package com.belrezo.helmet.sdk.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Checkable;

import com.belrezo.base.aiui.result.nlp.handler.ClickGuard;
import com.belrezo.base.utils.ResourceUtils;
import com.belrezo.base.utils.ToastUtils;
import com.belrezo.helmet.activity.BaseBindingActivity;
import com.belrezo.helmet.app.R;
import com.belrezo.helmet.biz.databinding.HelmetActivityAppInfoBinding;
import com.belrezo.helmet.utils.version.AppVersionUtils;
import com.belrezo.helmet.view.ProgressView;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class SdkInfoActivity
  extends BaseBindingActivity<HelmetActivityAppInfoBinding>
{

    /**
     * Public and mutable so other code can set it; it is read at click time, so a value written
     * after initView still reaches the listener.
     */
    public String downloadUrl = "";


    @Override
    public void loadData()
    {
        BuildersKt.launch(this, Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoadSdkInfoTask(this, null));
    }

    @Override
    public void initView()
    {
        super.initView();
        // 【设置标题】
        setTitle(getString(R.string.helmet_sdk_app_version));
        // 【绑定视图】
        HelmetActivityAppInfoBinding binding = getBinding();
        // 拼接当前版本号
        binding.versionTv.append(" " + AppVersionUtils.getVersionName(true) + ResourceUtils.getString(R.string.helmet_sdk_specialty, new Object[0]));
        // 获取控件
        ProgressView progressView = binding.btnUpdate;
        // The button starts hidden but enabled, so it responds at once if something later makes it
        // visible.
        progressView.setVisibility(View.GONE);
        progressView.setEnabled(true);
        // 设置按钮文字
        progressView.setText(ResourceUtils.getString(R.string.helmet_sdk_download_app, new Object[0]));
        // The listener keeps the button as the key for click timing and this activity for
        // downloadUrl and startActivity.
        progressView.setOnClickListener(new DownloadClickListener(progressView, 800, this));
    }

    /**
     * Click handler that opens the activity's download address through a VIEW intent, drops clicks
     * that come too close together and reports a failed launch with a toast.
     */
    public static final class DownloadClickListener
            implements View.OnClickListener
    {
        /**
         * Serves both as the ClickGuard timing key and, cast to ProgressView, as the clicked
         * button; the cast in onClick assumes a ProgressView was passed in.
         */
        public final View targetView;

        public final SdkInfoActivity activity;

        @Override
        public final void onClick(View view)
        {
            // Example: if the last recorded click was at 10000 ms and this one is at 10500, the
            // gap is 500, not over 800, so the click is ignored; at 10900 the gap is 900 and it is
            // handled. Because of Math.abs, a clock that jumps back by more than 800 ms also
            // counts as a new click, and any Checkable view skips the check entirely.
            long now = System.currentTimeMillis();
            // 防止重复点击：距上次点击超过 800ms 才响应
            if (Math.abs(now - ClickGuard.helper.getLastTime(targetView)) > 800L || targetView instanceof Checkable)
            {
                // The time is recorded before the launch, so a launch that fails still starts a
                // new 800 ms window.
                ClickGuard.helper.setLastTime(targetView, now);
                ProgressView progressView = (ProgressView) targetView;
                boolean failed = false;
                // Any Throwable from parsing or starting the activity, such as no app being able
                // to handle the address, is caught here instead of crashing the screen.
                try
                {
                    // 打开下载地址
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(activity.downloadUrl));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                catch (Throwable e)
                {
                    failed = true;
                }
                // This is true only when the catch branch ran, so the toast appears only for a
                // failed launch.
                if (failed)
                {
                    ToastUtils.show(R.string.helmet_sdk_jump_failed_prompt);
                }

            }

        }


        public DownloadClickListener(View view, long interval, SdkInfoActivity activity)
        {
            targetView = view;
            this.activity = activity;
        }
    }
}
