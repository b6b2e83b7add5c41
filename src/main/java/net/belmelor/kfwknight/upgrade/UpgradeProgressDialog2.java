/*
 * Shows upgrade download progress in a centered dialog with a version label, release notes, a
 * 0–100 bar and a size readout. The Builder writes the config and cancel flags into the arguments
 * Bundle and hands the cancel listener straight to the instance. beforeInflate reads the arguments
 * into fields, initView applies them to the dialog and views, and onStart sizes the window.
 * Callers then feed updateProgress as the download advances.
 */
package net.belmelor.kfwknight.upgrade;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.SizeUtils;
import com.coding.base.dialog.BaseDialogFragment;
import com.coding.widget.view.NumberProgressBar;

import net.belmelor.kfwknight.R;

public class UpgradeProgressDialog2 extends BaseDialogFragment {
    static final String UPGRADE_CONFIG_KEY = "key_upgrade_config";
    private AppUpgradeConfig config;
    private NumberProgressBar progressBar;//下载进度
    private AppCompatTextView sizeText;//已下载/文件总大小

    private static final String CANCELABLE_KEY = "key_cancelable";
    private static final String CANCELED_ON_TOUCH_OUTSIDE_KEY = "key_canceled_on_touch_outside";
    private static final String PROGRESS_TITLE_KEY = "key_progress_title";
    private static final String SHOW_CANCEL_KEY = "key_show_cancel";
    private static final int MARGIN_DP = 20;

    /**
     * These defaults hold when no arguments were set. beforeInflate uses the same true, true and
     * false defaults for missing keys.
     */
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    /**
     * The listener lives only in this field and not in the arguments, so an instance the framework
     * recreates on its own has no listener and a cancel tap does nothing.
     */
    private View.OnClickListener cancelListener;
    private boolean showCancel;

    private void onCancelClicked(View v) {
        if (cancelListener != null) {
            cancelListener.onClick(v);
        }
    }


    @Override
    public void beforeInflate() {
        super.beforeInflate();
        Bundle arg = getArguments();
        if (arg != null) {
            config = (AppUpgradeConfig) arg.getSerializable(UPGRADE_CONFIG_KEY);
            // When keys are missing, the dialog can be dismissed by back and by an outside touch,
            // and no cancel button is shown.
            cancelable = arg.getBoolean(CANCELABLE_KEY, true);
            canceledOnTouchOutside = arg.getBoolean(CANCELED_ON_TOUCH_OUTSIDE_KEY, true);
            showCancel = arg.getBoolean(SHOW_CANCEL_KEY, false);
        }
    }

    /**
     * 更新下载进度
     *
     * @param progress 百分比进度
     */
    public void updateProgress(int progress, int downMb, int totalMb) {
        // Updates that arrive before initView has found the bar are dropped.
        if (progressBar == null) {
            return;
        }
        //0-100
        progressBar.setMax(100);
        // The value is clamped to 0..100, so 130 shows as 100 and -5 as 0. The size text shows
        // downMb and totalMb unclamped, for example "12M/40M".
        int p = Math.min(100, Math.max(0, progress));
        progressBar.setProgress(p);
        if (sizeText != null) {
            sizeText.setText(downMb + "M/" + totalMb + "M");
        }
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // getDialog returns null when the fragment is not shown as a dialog, and then the cancel
        // flags are not applied.
        if (getDialog() != null) {
            getDialog().setCancelable(cancelable);
            getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        AppCompatTextView versionText = findViewById(R.id.text_upgrade_version);
        AppCompatTextView contentText = findViewById(R.id.text_upgrade_content);
        progressBar = findViewById(R.id.progress_bar);
        sizeText = findViewById(R.id.text_upgrade_size);
        View actionGroup = findViewById(R.id.layout_progress_actions);
        AppCompatTextView cancelView = findViewById(R.id.btn_cancel_download);
        if (config != null) {
            String version = config.getVersionName();
            // A leading "v" is stripped before formatting, so "v1.2.3" and "1.2.3" both show as
            // 1.2.3. A null or empty name passes through unchanged.
            versionText.setText(getString(R.string.upgrade_tips2_version_label, !TextUtils.isEmpty(version) && version.startsWith("v") ? version.substring(1) : version));

            String desc = config.getDesc();
            // Null or empty notes fall back to a default string resource.
            contentText.setText(TextUtils.isEmpty(desc) ? getString(R.string.upgrade_tips2_default_desc) : desc);
            progressBar.setMax(100);
            progressBar.setProgress(0);
            sizeText.setText("0M/" + "0M");

            // The cancel row keeps its layout visibility unless showCancel was set and both views
            // were found.
            if (showCancel && actionGroup != null && cancelView != null) {
                actionGroup.setVisibility(View.VISIBLE);
                cancelView.setOnClickListener(this::onCancelClicked);
            }
        } else {
            // With no config there is nothing to show, so the dialog closes at once. The
            // state-loss variant does not throw if the state has already been saved.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here in onCreate, before the dialog is created, or it has no
        // effect on the window.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.UpgradeTips2Dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window == null) {
            return;
        }

        // 样式
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.6f;//背景昏暗程度
        params.gravity = Gravity.CENTER;//居中
        // The window width is the screen width minus 20dp on each side. On a 1080px screen at 3x
        // density the margin is 60px, giving a 960px window. The dialog's own context is used only
        // when the fragment context gives no width.
        int margin = SizeUtils.dp2px(MARGIN_DP);
        int widthInPx = 0;
        if (getContext() != null) {
            widthInPx = getContext().getResources().getDisplayMetrics().widthPixels;
        }
        if (widthInPx <= 0 && getDialog() != null) {
            widthInPx = getDialog().getContext().getResources().getDisplayMetrics().widthPixels;
        }
        // 左右各留出边距，屏幕过窄时铺满
        if (widthInPx > 2 * margin) {
            params.width = widthInPx - 2 * margin;
        } else {
            // When the screen is no wider than both margins, the window fills the width instead of
            // getting a zero or negative width.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_upgrade_progress2;
    }

    public static class Builder {

        private final Bundle arguments = new Bundle();
        private final AppCompatActivity activity;
        private View.OnClickListener cancelListener;

        public Builder(@NonNull AppCompatActivity appCompatActivity) {
            activity = appCompatActivity;
        }

        /**
         * The listener is set directly on the new instance; it is not stored in the arguments.
         */
        public UpgradeProgressDialog2 build() {
            UpgradeProgressDialog2 dialogFragment = new UpgradeProgressDialog2();
            dialogFragment.setArguments(arguments);
            dialogFragment.setCancelListener(cancelListener);
            return dialogFragment;
        }

        public Builder setCancelable(boolean cancelable) {
            arguments.putBoolean(CANCELABLE_KEY, cancelable);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean outside) {
            arguments.putBoolean(CANCELED_ON_TOUCH_OUTSIDE_KEY, outside);
            return this;
        }

        public Builder setCancelListener(View.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setProgressTitle(@Nullable String title) {
            arguments.putString(PROGRESS_TITLE_KEY, title);
            return this;
        }

        public Builder setShowCancel(boolean show) {
            arguments.putBoolean(SHOW_CANCEL_KEY, show);
            return this;
        }

        public Builder setConfig(AppUpgradeConfig config) {
            arguments.putSerializable(UPGRADE_CONFIG_KEY, config);
            return this;
        }


        /**
         * Builds and shows the dialog in one step, with a fade transition and a fixed tag. The
         * caller keeps the returned instance to call updateProgress on it.
         */
        public UpgradeProgressDialog2 show() {
            UpgradeProgressDialog2 dialogFragment = build();
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            dialogFragment.show(transaction, "UpgradeProgressDialog2");
            return dialogFragment;
        }
    }
}
