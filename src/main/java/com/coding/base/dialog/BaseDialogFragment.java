/*
 * Base dialog fragment that inflates a subclass's layout, clears the dialog background and offers
 * helpers to size and place the dialog window. Subclasses supply getLayoutId and may hook
 * beforeInflate and afterInflate around inflation, then initView and initListener once the view
 * exists, and initData when onActivityCreated runs. Window helpers reach the window through
 * getDialog() and swallow any exception, so calling them without a dialog only prints a trace.
 */
package com.coding.base.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Set from the attach context, which is cast to Activity, so the fragment must be attached to
     * an activity.
     */
    public Activity activity;

    /**
     * Height of the decor view's visible frame, which excludes areas such as the status bar.
     */
    private int getVisibleHeight(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.height();
    }

    private void setTransparentBackground() {
        try {
            Drawable transparent = new ColorDrawable(Color.TRANSPARENT);
            getDialog().getWindow().setBackgroundDrawable(transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void beforeInflate() {
    }

    public void afterInflate(View view) {
    }

    public void setFullWidthVisibleHeight() {
        // A zero visible height falls back to MATCH_PARENT; the dim is 0 so content behind stays
        // undimmed.
        int fullHeight = getVisibleHeight(activity);
        setWindowSize(ViewGroup.LayoutParams.MATCH_PARENT, fullHeight == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : fullHeight, 0.0f);
    }

    public void setBottomPosition() {
        try {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            // Full width, wrapped height, anchored to the bottom with 60 percent dimming.
            params.dimAmount = 0.6f;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            applyWindowParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setWindowSize(int width, int height, float dimAmount) {
        try {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            params.width = width;
            params.height = height;
            // Assigning attributes back is what applies the changed size and dim to the window.
            window.setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void applyWindowParams(WindowManager.LayoutParams params) {
        try {
            getDialog().getWindow().setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected <T extends View> T findViewById(@IdRes int id) {
        // Only valid after onCreateView has returned a view; before that getView() is null.
        return getView().findViewById(id);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        beforeInflate();
        // attachToRoot is false because the fragment framework adds the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        afterInflate(view);
        setTransparentBackground();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
        initListener();
    }

    public abstract int getLayoutId();

    public void initView(Bundle savedInstanceState) {

    }

    public void initData() {

    }

    public void initListener() {

    }
}
