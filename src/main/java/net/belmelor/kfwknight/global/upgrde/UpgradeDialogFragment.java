/*
 * Full-screen dialog that the user cannot cancel, showing an upgrade title and description taken
 * from its arguments. Both the close and the upgrade button forward the click to an
 * UpgradeDialogListener and then dismiss. The force flag reaches the click handler through the
 * buttons' selected state. newInstance puts the texts and flags into the arguments bundle; the
 * listener is held only in a field, so a fragment recreated by the system ignores clicks until
 * setListener is called again.
 */
package net.belmelor.kfwknight.global.upgrde;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.belmelor.kfwknight.R;

public class UpgradeDialogFragment extends DialogFragment {

    /**
     * Returning true for KEYCODE_BACK consumes both the down and the up event, so back never
     * closes the dialog; other keys pass through.
     */
    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    public static String KEY_UPGRADE_TITLE = "KEY_UPGRADE_TITLE";
    public static String KEY_UPGRADE_DESC = "KEY_UPGRADE_DESC";
    public static String KEY_UPGRADE_IS_FORCE = "KEY_UPGRADE_IS_FORCE";
    public static String KEY_UPGRADE_IS_NIGHT_MODE = "KEY_UPGRADE_IS_NIGHT_MODE";
    public static String TAG = "TAG_UPGRADE";

    /**
     * Read from dimension resources in onCreate and used in onCreateView to size the content area
     * below the header.
     */
    private int headerHeight;
    private int dialogHeight;

    private UpgradeDialogListener listener;

    /**
     * The force flag comes from v.isSelected(), which onViewCreated sets. With no listener, the
     * click is ignored and the dialog stays open.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }

            switch (v.getId()) {
                case R.id.btn_close: {
                    listener.onCloseClicked(v.isSelected());
                    break;
                }
                case R.id.btn_upgrade: {
                    listener.onUpgradeClicked(v.isSelected());
                    break;
                }
            }

            // Dismissal follows either button and triggers onDismiss.
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        }
    };

    public static UpgradeDialogFragment newInstance(@NonNull String title, @NonNull String desc, boolean isForceUpgrade, boolean isNightMode) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_UPGRADE_TITLE, title);
        bundle.putString(KEY_UPGRADE_DESC, desc);
        bundle.putBoolean(KEY_UPGRADE_IS_FORCE, isForceUpgrade);
        bundle.putBoolean(KEY_UPGRADE_IS_NIGHT_MODE, isNightMode);

        UpgradeDialogFragment fragment = new UpgradeDialogFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    public void setListener(@NonNull UpgradeDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the full-screen dialog theme; setStyle must be called before the dialog is
        // created.
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen);
        Resources resources = this.getResources();
        headerHeight = resources.getDimensionPixelSize(R.dimen.upgrade_dialog_header_height);
        dialogHeight = resources.getDimensionPixelSize(R.dimen.upgrade_dialog_height);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Blocks cancelling by back and by outside touch; the key listener below also swallows
        // back.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            return isBackKey(dialog1, keyCode, event);
        });

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_upgrade, container, false);

        View contentWrapper = rootView.findViewById(R.id.update_content_wrapper);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentWrapper.getLayoutParams();
        // Example: dialogHeight 400px and headerHeight 100px give height 300 and topMargin 90, so
        // the content overlaps the header by 10px. The cast requires the wrapper's parent to be a
        // RelativeLayout.
        params.height = dialogHeight - headerHeight;
        params.topMargin = headerHeight - 10;

        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including the one after a button click.
        AppUpdater.upgradeDismissed = true;
        Log.e("我的消息","onDismiss");
    }



    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the system bars so the dialog covers the whole screen.
        com.gyf.immersionbar.ImmersionBar.with(this)
                .transparentStatusBar()
                .transparentNavigationBar()
                .statusBarDarkFont(false)
                .hideBar(com.gyf.immersionbar.BarHide.FLAG_HIDE_BAR)
                .init();

        Bundle arguments = this.getArguments();
        // Without arguments, the layout keeps its defaults and the buttons get no click listener.
        if (arguments == null) {
            return;
        }

        TextView tvUpgradeTitle = view.findViewById(R.id.tv_upgrade_title);
        TextView tvUpgradeTitleSub = view.findViewById(R.id.tv_upgrade_title_sub);
        TextView tvUpgradeDesc = view.findViewById(R.id.tv_update_desc);
        ImageView btnClose = view.findViewById(R.id.btn_close);
        View btnUpgrade = view.findViewById(R.id.btn_upgrade);
        boolean isForceUpgrade = arguments.getBoolean(KEY_UPGRADE_IS_FORCE);

        // The selected state carries isForceUpgrade to the click handler, which passes it on as
        // isForce.
        btnClose.setSelected(isForceUpgrade);
        btnClose.setOnClickListener(clickListener);

        tvUpgradeTitle.setText(arguments.getString(KEY_UPGRADE_TITLE));
        tvUpgradeDesc.setText(arguments.getString(KEY_UPGRADE_DESC));
        btnUpgrade.setSelected(isForceUpgrade);
        btnUpgrade.setOnClickListener(clickListener);
    }

    /**
     * isForce is the clicked button's selected state, so it equals the isForceUpgrade given to
     * newInstance.
     */
    public interface UpgradeDialogListener {
        void onCloseClicked(boolean isForce);

        void onUpgradeClicked(boolean isForce);
    }

}
