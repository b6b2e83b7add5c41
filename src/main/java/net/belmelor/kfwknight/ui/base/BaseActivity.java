/*
 * Gives subclass activities argument, handler, click, view and navigation helpers, most of them
 * passed on to static helper classes with this activity as the first argument. It adds three
 * features of its own: a reusable wait dialog, key events offered first to resumed fragments, and
 * start-for-result calls that take a callback. The callback overloads pick a random request code,
 * store the callback in requestCallbacks and launch through the keyboard-hiding override.
 * onActivityResult later finds the callback by that code, runs it once and drops it. onCreate
 * makes taps on the bare content area hide the soft keyboard.
 */
package net.belmelor.kfwknight.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import delegate.ActivityHelper;
import delegate.ArgumentAccessor;
import delegate.ArgumentsUtil;
import delegate.ClickHelper;
import delegate.HandlerHelper;
import delegate.ActivityStarter;
import delegate.ToastAccessor;
import delegate.HandlerAccessor;
import delegate.ViewAccessor;
import delegate.ViewHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

import net.belmelor.baselib.R;
import net.belmelor.baselib.dialog.WaitDialogs;
import com.coding.base.dialog.BaseDialog;
import net.belmelor.kfwknight.ui.FragmentHost;
import net.belmelor.kfwknight.ui.FullScreenCallback;
import net.belmelor.kfwknight.ui.Toggleable;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity implements ArgumentAccessor, ToastAccessor, ViewAccessor, HandlerAccessor, ActivityStarter, FullScreenCallback, Toggleable, FragmentHost {


    /**
     * Built lazily by the first call of either show method and then reused for every later call.
     */
    private BaseDialog waitDialog;
    /**
     * Maps each request code issued by the callback overloads of startActivityForResult to its
     * pending callback. Null until the first such call.
     */
    private SparseArray<ActivityResultCallback> requestCallbacks;

    public static final int NO_REQUEST = -2;


    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public Bundle getIntentExtras() {
        return getIntent().getExtras();
    }

    @Override
    public float getFloatArg(String key, int defaultValue) {
        // Like the other argument getters here, this passes straight to ArgumentsUtil with this
        // activity as the source.
        return ArgumentsUtil.getFloatArg(this, key, defaultValue);
    }

    @Override
    public boolean postAtTime(Runnable r, long uptimeMillis) {
        return HandlerHelper.postAtTime(this, r, uptimeMillis);
    }

    //Intent取对象
    @Override
    public Serializable getSerializableExtra(String name) {
        return ArgumentsUtil.getSerializableExtra(this, name);
    }


    @Override
    public void bindClickView(View convertView) {
        ViewHelper.bindClickView(this, convertView);
    }

    public ViewGroup getRootView() {
        // Window.ID_ANDROID_CONTENT is the frame that setContentView fills, so this returns the
        // parent of the activity's own layout, not the decor view.
        return findViewById(Window.ID_ANDROID_CONTENT);
    }


    @Override
    public FragmentActivity getFragmentActivity() {
        return this;
    }

    public void dismissWaitDialog() {
        // Does nothing once the activity is destroyed.
        if (!isDestroyed()) {
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        }
    }

    protected void setupRootClick() {
        // Taps that no child view consumes fall through to the content frame and hide the
        // keyboard.
        getRootView().setOnClickListener(v -> onRootClick(v));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Fragments are checked in fragment-manager order. The first resumed BaseLayoutFragment
        // that returns true consumes the event, and if none does the activity handles it normally.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            //只有处于RESUMED状态的fragment收到按键事件
            if (fragment instanceof BaseLayoutFragment && fragment.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                if (((BaseLayoutFragment) fragment).dispatchKeyEvent(event)) {
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);

    }

    public boolean isWaitDialogShowing() {
        return waitDialog != null && waitDialog.isShowing();
    }

    @Override
    public void hideViews(int... viewIds) {
        ClickHelper.hideViews(this, viewIds);
    }

    /**
     * 默认显示提示信息的加载框
     */
    public void showWaitDialog() {
        // Skipped while the activity is finishing or destroyed, because showing a dialog on a dead
        // window can fail.
        if (!isFinishing() && !isDestroyed()) {
            if (waitDialog == null) {
                waitDialog = new WaitDialogs.WaitDialogBuilder(this)
                        .setCancelable(false)
                        .create();
            }
            View v = waitDialog.getContentView();
            if (v != null) {
                TextView tvWaitMessage = v.findViewById(R.id.tv_wait_message);
                // The text is reset on every call because the dialog is shared with
                // showWaitDialogWithMessage, which may have left its own message.
                tvWaitMessage.setText("加载中...");
            }
            // Showing it only when hidden lets repeated calls simply update the text.
            if (!waitDialog.isShowing()) {
                waitDialog.show();
            }
        }
    }


    //显示带加载信息的加载框
    public void showWaitDialogWithMessage(String message) {
        if (!isFinishing() && !isDestroyed()) {
            if (waitDialog == null) {
                waitDialog = new WaitDialogs.WaitDialogBuilder(this)
                        .setCancelable(false)
                        .setMessageText(message)
                        .create();
            }
            // setMessageText applies only when the dialog is first built, so for a reused dialog
            // the text view is updated directly here.
            View v = waitDialog.getContentView();
            if (v != null) {
                TextView tvWaitMessage = v.findViewById(R.id.tv_wait_message);
                tvWaitMessage.setText(message);
            }
            if (!waitDialog.isShowing()) {
                waitDialog.show();
            }
        }
    }

    //接口方法
    @Override
    public boolean isStatusBarHidden() {
        // This and isHomeVisible both report true until finish has been called.
        return !isFinishing();
    }

    @Override
    public ArrayList getStringArrayList(String name) {
        return ArgumentsUtil.getStringArrayList(this, name);
    }

    @Override
    public void setClickListeners(View.OnClickListener listener, int... viewIds) {
        ClickHelper.setClickListeners(this, listener, viewIds);
    }

    @Override
    public boolean postDelayed(Runnable r, long delay) {
        return HandlerHelper.postDelayed(this, r, delay);
    }

    @Override
    public void setViewsGone(View... views) {
        ClickHelper.setViewsGone(this, views);
    }

    @Override
    public long getLongArg(String key, int defaultValue) {
        return ArgumentsUtil.getLongArg(this, key, defaultValue);
    }

    @Override
    public void finish() {
        super.finish();
        // Closes the soft keyboard of whatever view holds focus as the activity finishes.
        hideSoftKeyboard(getCurrentFocus());
    }

    @Override
    public double getDoubleArg(String key, int defaultValue) {
        return ArgumentsUtil.getDoubleArg(this, key, defaultValue);
    }

    @Override
    public Activity getActivity() {
        return ActivityHelper.getActivity(this);
    }

    //Intent取Boolean值
    @Override
    public boolean getBoolean(String name) {
        return ArgumentsUtil.getBoolean(this, name);
    }

    @Override
    public Handler getHandler() {
        return HandlerHelper.getHandler(this);
    }

    @Override
    public int getInt(String name) {
        return ArgumentsUtil.getInt(this, name);
    }

    @Override
    public String getString(String name) {
        return ArgumentsUtil.getString(this, name);
    }

    @Override
    public void post(Runnable r) {
        HandlerHelper.post(this, r);
    }

    @Override
    public boolean cancelCallbacks(Runnable r) {
        return HandlerHelper.cancelCallbacks(this, r);
    }

    @Override
    public void setOnClickListeners(View.OnClickListener listener, View... views) {
        ClickHelper.setOnClickListeners(this, listener, views);
    }

    @Override
    public Parcelable getParcelableExtra(String name) {
        return ArgumentsUtil.getParcelableExtra(this, name);
    }

    @Override
    public float getFloatExtra(String name) {
        return ArgumentsUtil.getFloatExtra(this, name);
    }

    @Override
    public void applyView(View view) {
        ViewHelper.applyView(this, view);
    }

    //内部的静态抽象接口
    public interface ActivityResultCallback {
        /**
         * Receives resultCode and data unchanged from onActivityResult, and fires at most once per
         * request.
         */
        void onResult(int resultCode, @Nullable Intent data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A code issued by the callback overloads is consumed here. The callback runs, its entry
        // is removed so it cannot fire again, and super is not called, so fragments never see that
        // result. Any other code goes to normal dispatch.
        if (requestCallbacks != null) {
            ActivityResultCallback callback = requestCallbacks.get(requestCode);
            if (callback != null) {
                callback.onResult(resultCode, data);
                requestCallbacks.remove(requestCode);
                return;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // BaseBarActivity overrides this without calling it, so in those activities ClickHelper
        // does not receive clicks.
        ClickHelper.onClick(this, v);
    }

    private void onRootClick(View v) {
        hideSoftKeyboard(getCurrentFocus());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupRootClick();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy() so the dialog's window is not left attached to a
        // destroyed activity.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        super.onDestroy();
        removeAllCallbacks();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent and getIntentExtras return the newest intent
        // instead of the one that created the activity.
        setIntent(intent);
    }

    @Override
    public void removeAllCallbacks() {
        HandlerHelper.removeAllCallbacks(this);
    }

    @Override
    public long getLongExtra(String name) {
        return ArgumentsUtil.getLongExtra(this, name);
    }

    @Override
    public void startActivity(Class activityClass) {
        ActivityHelper.startActivity(this, activityClass);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // The callback overloads below launch through this override, so the keyboard is hidden
        // before the new activity starts.
        hideSoftKeyboard(getCurrentFocus());
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public boolean isHomeVisible() {
        return !isFinishing();
    }

    @Override
    public ArrayList getIntegerArrayList(String name) {
        return ArgumentsUtil.getIntegerArrayList(this, name);
    }

    @Override
    public void hideSoftKeyboard(View view) {
        ViewHelper.hideSoftKeyboard(this, view);
    }

    @Override
    public double getDoubleExtra(String name) {
        return ArgumentsUtil.getDoubleExtra(this, name);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return ArgumentsUtil.getBoolean(this, key, defaultValue);
    }

    @Override
    public Context getContext() {
        return this;
    }

    //Intent取整型值
    @Override
    public int getInt(String key, int defaultValue) {
        return ArgumentsUtil.getInt(this, key, defaultValue);
    }

    //启动方法
    public void startActivityForResult(Class<? extends Activity> activityClass, ActivityResultCallback callback) {
        // Builds an explicit intent for the given class with no extras and no options.
        startActivityForResult(new Intent(this, activityClass), null, callback);
    }

    //启动方法
    public void startActivityForResult(Intent intent, ActivityResultCallback callback) {
        startActivityForResult(intent, null, callback);
    }

    //启动方法
    public void startActivityForResult(Intent intent, @Nullable Bundle options, ActivityResultCallback callback) {
        if (requestCallbacks == null) {
            requestCallbacks = new SparseArray<>(1);
        }

        //产生一个随机数,Math.pow()是幂运算
        int request = new Random().nextInt((int) Math.pow(2, 16));
        requestCallbacks.put(request, callback);
        startActivityForResult(intent, request, options);
    }
}
