package com.coding.base.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

/**
 * A PopupWindow built through a chained Builder: the builder inflates the content (setContentView), finds its
 * views, keeps the touch/focus settings and a vertical offset, shows it under an anchor and
 * dismisses it (dismiss).
 */
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {

        private final Context context;
        private View contentView;
        private boolean outsideTouchable;
        private boolean focusable;
        private int offset;
        private BasePopupWindow popupWindow;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        /** Sets the content layout. */
        public B setContentView(@LayoutRes int layoutId) {
            contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
            return (B) this;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return contentView == null ? null : contentView.findViewById(id);
        }

        /** A colour of the app's resources. */
        public int getColor(@ColorRes int id) {
            return ContextCompat.getColor(context, id);
        }

        public B setOutsideTouchable(boolean touchable) {
            outsideTouchable = touchable;
            return (B) this;
        }

        public B setFocusable(boolean focusable) {
            this.focusable = focusable;
            return (B) this;
        }

        /** Vertical offset from the anchor's bottom, in pixels. */
        public B setOffset(int offset) {
            this.offset = offset;
            return (B) this;
        }

        public BasePopupWindow showAsDropDown(View anchor) {
            if (popupWindow == null) {
                popupWindow = new BasePopupWindow(contentView);
                popupWindow.setOutsideTouchable(outsideTouchable);
                popupWindow.setFocusable(focusable);
            }
            popupWindow.showAsDropDown(anchor, 0, offset);
            return popupWindow;
        }

        /** Dismisses the popup. */
        public void dismiss() {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }
}
