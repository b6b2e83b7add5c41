/*
 * A dialog built on the dialog_custom layout whose behaviour depends on a mode number given to the
 * constructor: mode 1 compares the typed text with an expected string, mode 2 edits and stores a
 * debug longitude and latitude pair, and modes 3 and 4 hand the typed text to the caller.
 * Constructors only store their arguments; onCreate sets the layout and then initView finds the
 * views, wires the buttons to onClick and adjusts hints, texts and visibility from the stored mode
 * and flag. The chained button-label setters work only if called before the dialog is first shown,
 * because initView reads them once during onCreate. Every click is then routed through the one
 * onClick switch to the caller's listeners.
 */
package net.belmelor.kfwknight.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.selveno.storage.user.DebugSettings;
import com.lrz.multi.MultiData;

import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

/**
 * 自定义通用的dialog
 */
public class SwitchEnviromentDialog extends Dialog implements View.OnClickListener{

    /**
     * Listener for the cancel button; when it is null the cancel button does nothing at all, not
     * even dismiss the dialog.
     */
    private OnCloseListener listener;
    private OnNoReceiveListener onNoReceiveListener;
    private OnRepeatSendListener onRepeatSendListener;
    /**
     * Custom button labels applied at the very end of initView, so they override mode texts such
     * as the mode 2 clear label and the mode 4 save label.
     */
    private String positiveName;
    private String negativeName;
    private TextView tv_repead_send;
    private ImageView iv_value_lag,iv_value_lng;
    private LinearLayout ll_lag;
    private TextView tv_detail;
    private String title;
    private String content;
    private Context mContext;
    private TextView tv_sure;
    private TextView tv_cancel;
    private TextView tv_content;
    /**
     * Main input, used as the code entry in mode 1, the longitude field in mode 2 and the
     * prefilled editor in mode 4.
     */
    private EditText et_password;
    /**
     * Latitude field inside ll_lag, which initView makes visible in mode 2.
     */
    private TextView et_lag;
    private TextView tv_no_receive_id;
    /**
     * Expected text for mode 1; the typed text must equal it exactly, with no trimming.
     */
    private String checkInfo;
    /**
     * Toast text shown when the mode 1 check fails.
     */
    private String remindInfo;
    private OnSureListener onSureListener;
    /**
     * Mode read by initView and onClick; constructors that don't take it leave it 0, which matches
     * no branch in either, so sure clicks then do nothing.
     */
    private int mType;
    private String detail;
    /**
     * When true, initView reveals the detail text, the not-received link and the resend button and
     * changes the input hint.
     */
    private boolean isVisible;
    private View view_line;

    public SwitchEnviromentDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public SwitchEnviromentDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public SwitchEnviromentDialog(Context context, int themeResId, String content, OnCloseListener listener, OnSureListener onSureListener, String checkInfo, String remindInfo, int type) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
        this.onSureListener = onSureListener;
        this.checkInfo = checkInfo;
        this.remindInfo = remindInfo;
        this.mType = type;
    }

    /**
     * Variant with the extra not-received and resend controls; isVisible decides whether initView
     * shows them.
     */
    public SwitchEnviromentDialog(Context context, int themeResId, String content, OnCloseListener listener, OnSureListener onSureListener, String remindInfo, int type,boolean isVisible,OnNoReceiveListener onNoReceiveListener,OnRepeatSendListener onRepeatSend) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
        this.onSureListener = onSureListener;
        this.remindInfo = remindInfo;
        this.mType = type;
        this.isVisible = isVisible;
        this.onNoReceiveListener = onNoReceiveListener;
        this.onRepeatSendListener = onRepeatSend;
    }

    /**
     * Carries detail, which mode 4 prefills into the input.
     */
    public SwitchEnviromentDialog(Context context, int themeResId, String content, OnCloseListener listener, OnSureListener onSureListener, int type,String detail) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
        this.onSureListener = onSureListener;
        this.mType = type;
        this.detail = detail;
    }

    protected SwitchEnviromentDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * Must run after setContentView, as onCreate ensures, because each lookup here searches the
     * dialog's content layout.
     */
    private void initView() {
        view_line = findViewById(R.id.view_line);
        tv_repead_send = findViewById(R.id.tv_repead_send);
        tv_detail = findViewById(R.id.tv_detail);
        tv_no_receive_id = findViewById(R.id.tv_no_receive_id);
        iv_value_lng = findViewById(R.id.iv_value_lng);
        iv_value_lag = findViewById(R.id.iv_value_lag);
        ll_lag = findViewById(R.id.ll_lag);
        et_password = findViewById(R.id.et_password);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_sure = findViewById(R.id.tv_sure);
        tv_content = findViewById(R.id.tv_content);
        et_lag = findViewById(R.id.et_lag);
        tv_sure.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        iv_value_lng.setOnClickListener(this);
        iv_value_lag.setOnClickListener(this);
        tv_no_receive_id.setOnClickListener(this);
        tv_repead_send.setOnClickListener(this);

        // The mode 2 branch below runs later and overwrites this hint when both apply.
        if (isVisible) {
            et_password.setHint("请输入完成码");
            tv_detail.setVisibility(View.VISIBLE);
            tv_no_receive_id.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            tv_repead_send.setVisibility(View.VISIBLE);
            tv_no_receive_id.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            tv_no_receive_id.getPaint().setAntiAlias(true);//抗锯齿
        }
        if (mType == 2) {
            iv_value_lng.setVisibility(View.VISIBLE);
            ll_lag.setVisibility(View.VISIBLE);
            et_password.setHint("经度");
            tv_cancel.setText("清空");
            // Saved values are shown only when at least one is nonzero, since a zero pair is what
            // the clear button writes; stored 91.17 and 29.65 fill both fields with their float
            // text, while 0 and 0 leave them empty.
            if (SharedPrefsUtils.getFloat("lngs") != 0.0 || SharedPrefsUtils.getFloat("lats") != 0.0) {
                et_password.setText(SharedPrefsUtils.getFloat("lngs") + "");
                et_lag.setText(SharedPrefsUtils.getFloat("lats") + "");
            }
        }
        if (mType == 4) {
            tv_sure.setText("保存");
            et_password.setText(detail);
        }
        // Labels from setPositiveButton and setNegativeButton are applied after the mode texts so
        // they win over them.
        tv_content.setText(content);
        if (!TextUtils.isEmpty(positiveName)) {
            tv_sure.setText(positiveName);
        }

        if (!TextUtils.isEmpty(negativeName)) {
            tv_cancel.setText(negativeName);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // Without a sure listener the sure button does nothing in any mode, including the
                // mode 2 save.
                if (onSureListener != null) {
                    switch (mType) {
                        case 1:
                            // On a match the dialog stays open unless the listener dismisses it; a
                            // mismatch dismisses it and toasts remindInfo.
                            if (et_password.getText().toString().equals(checkInfo)) {
                                onSureListener.onSureClick(this, null);
                            } else {
                                dismiss();
                                ToastHelper.showDefault(remindInfo);
                            }
                            break;
                        case 2:
                            String lngs = et_password.getText().toString();
                            String lats = et_lag.getText().toString();
                            // The pair is saved only when both fields hold numbers. Otherwise
                            // nothing happens and the dialog stays open. DebugSettings keeps the
                            // full double, while prefs keep only a float.
                            if (!TextUtils.isEmpty(lats) && !TextUtils.isEmpty(lngs)) {
                                double lngValue;
                                double latValue;
                                try {
                                    lngValue = Double.parseDouble(lngs);
                                    latValue = Double.parseDouble(lats);
                                } catch (NumberFormatException e) {
                                    break;
                                }
                                // For example 91.7795697470 keeps all its digits in DebugSettings
                                // but is rounded to the nearest float in prefs.
                                MultiData state = MultiData.DATA;
                                state.get(DebugSettings.class).setDebugLng(lngValue);
                                state.get(DebugSettings.class).setDebugLat(latValue);
                                // Float.parseFloat cannot throw here because the same strings
                                // already passed Double.parseDouble, which accepts the same
                                // syntax.
                                SharedPrefsUtils.putFloat("lngs", Float.parseFloat(lngs));
                                SharedPrefsUtils.putFloat("lats", Float.parseFloat(lats));
                                // The pair is not passed to the listener; it is only reachable
                                // through the two stores.
                                onSureListener.onSureClick(this, null);
                            }
                            break;
                        case 3:
                            // Modes 3 and 4 pass the raw text, possibly empty, and leave
                            // dismissing to the listener.
                            onSureListener.onSureClick(this, et_password.getText().toString());
                            break;
                        case 4:
                            onSureListener.onSureClick(this, et_password.getText().toString());
                            break;
                    }
                }
                break;
            case R.id.iv_value_lng:
                // Popup anchored to the longitude field, offering the preset coordinate pairs from
                // menu_ceshi_lng.
                PopupMenu menu = new PopupMenu(mContext, et_password);
                MenuInflater inflater = menu.getMenuInflater();
                inflater.inflate(R.menu.menu_ceshi_lng, menu.getMenu());
                //设置回调
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public boolean onMenuItemClick(MenuItem item) {
                        // Titles are matched literally; each known title fills both fields with
                        // its pair, one entry is matched by substring instead, and any other title
                        // falls back to a default pair, so renaming a menu item in the resource
                        // without updating this chain sends it to the default.
                        String title = item.getTitle().toString();
                        if (title.equals("91.178616(拉萨市政府)")) {
                            et_password.setText("91.178616");
                            et_lag.setText("29.65924");
                        } else if (title.equals("91.125118(布达拉宫)")) {
                            et_password.setText("91.125118");
                            et_lag.setText("29.660398");
                        } else if (title.equals("91.077957(地矿博物馆)")) {
                            et_password.setText("91.077957");
                            et_lag.setText("29.65886");
                        } else if (title.equals("91.7795697470(山南市)")) {
                            et_password.setText("91.7795697470");
                            et_lag.setText("29.2430307660");
                        } else if (title.equals("111.736473(邵东)")) {
                            et_password.setText("111.736473");
                            et_lag.setText("27.281869");
                        } else if (title.equals("114.720942(河源)")) {
                            et_password.setText("114.720942");
                            et_lag.setText("23.777168");
                        }else if(title.contains("乌鲁木齐")){
                            et_password.setText("87.64907695");
                            et_lag.setText("43.95769309");
                        }else {
                            et_password.setText("91.018759");
                            et_lag.setText("29.643951");
                        }
                        return false;
                    }
                });
                menu.show();
                break;
            case R.id.iv_value_lag:

                // Same presets keyed by the titles in menu_ceshi_lag and anchored to the latitude
                // field; picking from either menu sets both fields.
                PopupMenu latMenu = new PopupMenu(mContext, et_lag);
                MenuInflater latInflater = latMenu.getMenuInflater();
                latInflater.inflate(R.menu.menu_ceshi_lag, latMenu.getMenu());
                //设置回调
                latMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public boolean onMenuItemClick(MenuItem item) {
                        // These titles start with the latitude, but the values filled must match
                        // the longitude menu's pairs, so both chains have to change together.
                        String title = item.getTitle().toString();
                        if (title.equals("29.65924(拉萨市政府)")) {
                            et_password.setText("91.178616");
                            et_lag.setText("29.65924");
                        } else if (title.equals("29.660398(布达拉宫)")) {
                            et_password.setText("91.125118");
                            et_lag.setText("29.660398");
                        } else if (title.equals("29.65886(地矿博物馆)")) {
                            et_password.setText("91.077957");
                            et_lag.setText("29.65886");
                        } else if (title.equals("29.2430307660(山南市)")) {
                            et_password.setText("91.7795697470");
                            et_lag.setText("29.2430307660");
                        } else if (title.equals("27.281869(邵东)")) {
                            et_password.setText("111.736473");
                            et_lag.setText("27.281869");
                        } else if (title.equals("23.777168(河源)")) {
                            et_password.setText("114.720942");
                            et_lag.setText("23.777168");
                        }else if(title.contains("乌鲁木齐")){

                            et_password.setText("87.64907695");
                            et_lag.setText("43.95769309");
                        }else {
                            et_password.setText("91.018759");
                            et_lag.setText("29.643951");
                        }
                        return false;
                    }
                });
                latMenu.show();
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    // In mode 2 the clear button zeroes both stores before notifying, and zero is
                    // what initView treats as no saved position.
                    if (mType == 2) {
                        SharedPrefsUtils.putFloat("lngs", 0f);
                         SharedPrefsUtils.putFloat("lats", 0f);
                        MultiData state = MultiData.DATA;
                        state.get(DebugSettings.class).setDebugLng(0.0);
                        state.get(DebugSettings.class).setDebugLat(0.0);
                    }
                    // The listener runs before dismiss, so it sees the dialog still showing.
                    listener.onClick(this);
                    this.dismiss();
                }
                break;
            case R.id.tv_no_receive_id:
                // Calls the listener and leaves the dialog open.
                onNoReceiveListener.onNoReceiveClick();
                break;
            case R.id.tv_repead_send:
                // Passes the resend view itself to the listener; the dialog stays open.
                onRepeatSendListener.onSendClick(tv_repead_send);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.dialog_custom);

        // Only outside touches are blocked here; back-press cancelling is left as it is.
        setCanceledOnTouchOutside(false);

        initView();
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog);
    }

    public interface OnSureListener {
        /**
         * value is null for modes 1 and 2 and the input text for modes 3 and 4.
         */
        void onSureClick(Dialog dialog, String value);
    }

    //没收到单
    public interface OnNoReceiveListener {
        void onNoReceiveClick();
    }

    public interface OnRepeatSendListener {
        void onSendClick(TextView tv_repead_send);
    }

    /**
     * Chainable; must be called before the dialog is first shown, since initView reads the label
     * once during onCreate.
     */
    public SwitchEnviromentDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    /**
     * Same timing rule as setNegativeButton; this label replaces mode texts such as the mode 4
     * save label.
     */
    public SwitchEnviromentDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public SwitchEnviromentDialog setTitle(String name) {
        this.title = name;
        return this;
    }
}
