/*
 * Prompts the user to upgrade in a full-width dialog that shows a version label, release notes and
 * a single action button. The Builder writes the config and cancel flags into the arguments and
 * passes the ConfirmListener straight to the instance. beforeInflate loads the arguments into
 * fields, and initView applies the cancel flags, fills the text and wires the button. onStart then
 * stretches the window and insets the content by 30dp.
 */
package net.belmelor.kfwknight.upgrade;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.SizeUtils;
import com.coding.base.dialog.BaseDialogFragment;

import net.belmelor.kfwknight.R;

public class UpgradeTipsDialogFragment2 extends BaseDialogFragment {

    static final String UPGRADE_CONFIG_KEY = "key_upgrade_config";

    private static final String CANCELABLE_KEY = "key_cancelable";
    private static final String CANCELED_ON_TOUCH_OUTSIDE_KEY = "key_canceled_on_touch_outside";

    /**
     * Both flags default to true, matching the fallback that beforeInflate uses for missing keys.
     */
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    /**
     * The listener is not in the arguments Bundle, so only the instance made by the Builder
     * carries it. With a null listener the button does nothing, and a restored instance, which has
     * none, closes itself in initView.
     */
    private ConfirmListener listener;
    private AppUpgradeConfig config;

    @Override
    public void beforeInflate() {
        super.beforeInflate();
        Bundle arg = getArguments();
        if (arg != null) {
            config = (AppUpgradeConfig) arg.getSerializable(UPGRADE_CONFIG_KEY);
            cancelable = arg.getBoolean(CANCELABLE_KEY, true);
            canceledOnTouchOutside = arg.getBoolean(CANCELED_ON_TOUCH_OUTSIDE_KEY, true);
        }
    }


    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (getDialog() != null) {
            getDialog().setCancelable(cancelable);
            getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        AppCompatTextView versionText = findViewById(R.id.text_upgrade_version);
        AppCompatTextView contentText = findViewById(R.id.text_upgrade_content);
        AppCompatTextView actionView = findViewById(R.id.btn_upgrade);
        if (config != null && (savedInstanceState == null || listener != null)) {
            String version = config.getVersionName();
            // Uses the same "v" stripping as the progress dialog, so "v2.0.1" shows as 2.0.1, and
            // null or empty names pass through.
            versionText.setText(getString(R.string.upgrade_tips2_version_label, !TextUtils.isEmpty(version) && version.startsWith("v") ? version.substring(1) : version));

            String desc = config.getDesc();
            contentText.setText(TextUtils.isEmpty(desc) ? getString(R.string.upgrade_tips2_default_desc) : desc);

            // The button is wired only when a config exists and the dialog is not a restored one
            // that lost its listener. Otherwise the dialog closes through dismissAllowingStateLoss,
            // which does not throw if the state has already been saved.
            actionView.setOnClickListener(this::onConfirmClicked);
        } else {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Forwards the click without dismissing the dialog; closing it is left to the listener.
     */
    private void onConfirmClicked(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.UpgradeTips2Dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A null Dialog or Window makes the following lines throw. The catch logs the error and
        // the window keeps its default size.
        try {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // The window spans the full width, and the 30dp side margins on the content view
            // provide the inset, for example 90px on each side at 3x density.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            View contentView = getView();
            if (contentView != null) {
                ViewGroup.LayoutParams lp = contentView.getLayoutParams();
                // The margins apply only when the content's parent uses FrameLayout params;
                // otherwise the content stays edge to edge.
                if (lp instanceof FrameLayout.LayoutParams) {
                    int width = SizeUtils.dp2px(30);
                    ((FrameLayout.LayoutParams) lp).setMargins(width, 0, width, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_upgrade_tips2;
    }

    /**
     * Callback for the upgrade button; it receives the clicked view.
     */
    public interface ConfirmListener {
        void onClick(View v);
    }

    public static class Builder {

        private final Bundle arguments = new Bundle();
        private final AppCompatActivity activity;
        private ConfirmListener listener;

        public Builder(@NonNull AppCompatActivity appCompatActivity) {
            activity = appCompatActivity;
        }

        public UpgradeTipsDialogFragment2 build() {
            UpgradeTipsDialogFragment2 dialogFragment = new UpgradeTipsDialogFragment2();
            dialogFragment.setArguments(arguments);
            dialogFragment.setListener(listener);
            return dialogFragment;
        }

        /**
         * Flags that are never set read back as true in beforeInflate.
         */
        public Builder setCancelable(boolean cancelable) {
            arguments.putBoolean(CANCELABLE_KEY, cancelable);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean outside) {
            arguments.putBoolean(CANCELED_ON_TOUCH_OUTSIDE_KEY, outside);
            return this;
        }


        public Builder setListener(ConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setConfig(AppUpgradeConfig config) {
            arguments.putSerializable(UPGRADE_CONFIG_KEY, config);
            return this;
        }

        /**
         * Builds the dialog, attaches it with a fade transition under a fixed tag, and returns the
         * instance so the caller can keep a reference to it.
         */
        public UpgradeTipsDialogFragment2 show() {
            UpgradeTipsDialogFragment2 dialogFragment = build();
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            dialogFragment.show(transaction, "UpgradeTipsDialogFragment2");
            return dialogFragment;
        }
    }
}
