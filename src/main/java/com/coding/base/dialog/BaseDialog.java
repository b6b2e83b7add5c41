/*
 * Builds an AppCompatDialog from settings collected on a Builder, then fans the dialog's single
 * show, dismiss and cancel events out to any number of listeners. The Builder stores the content
 * view, theme, window size, gravity, animation and touch settings until create builds a
 * BaseDialog, copies the listeners queued so far into it and applies the window attributes. show
 * creates the dialog on first use and reuses it afterwards. Setters for content view, animation,
 * cancel flags and listeners also reach a dialog that already exists, while size, gravity, theme
 * and dim are read only in create.
 */
package com.coding.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog built by a Builder: the builder holds the content view and window settings, creates
 * the dialog once, and hands show, dismiss and cancel to the listeners added to it.
 */
public class BaseDialog extends AppCompatDialog implements DialogInterface.OnShowListener,
        DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {

    /**
     * Filled by the addOn methods; each platform event walks the matching list in the order the
     * listeners were added.
     */
    private final List<OnShowListener> showListeners = new ArrayList<>();
    private final List<OnDismissListener> dismissListeners = new ArrayList<>();
    private final List<OnCancelListener> cancelListeners = new ArrayList<>();
    /**
     * Only the View overload of setContentView records the view here; a layout id passed to the
     * inherited overload leaves this null.
     */
    private View contentView;

    public BaseDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // The dialog registers itself as the platform's one listener for each event so its own
        // lists can dispatch. A later call to the inherited setOnShowListener,
        // setOnDismissListener or setOnCancelListener would replace this dispatcher, so callers
        // add listeners through the addOn methods instead.
        super.setOnShowListener(this);
        super.setOnDismissListener(this);
        super.setOnCancelListener(this);
    }

    @Override
    public void setContentView(View view) {
        contentView = view;
        super.setContentView(view);
    }

    public View getContentView() {
        return contentView;
    }

    public void addOnShowListener(OnShowListener listener) {
        showListeners.add(listener);
    }

    public void addOnDismissListener(OnDismissListener listener) {
        dismissListeners.add(listener);
    }

    public void addOnCancelListener(OnCancelListener listener) {
        cancelListeners.add(listener);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Iterating a copy lets a listener add another listener during dispatch without breaking
        // the loop; the new one is first called on the next event.
        for (OnShowListener listener : new ArrayList<>(showListeners)) {
            listener.onShow(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        for (OnDismissListener listener : new ArrayList<>(dismissListeners)) {
            listener.onDismiss(this);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The platform reports a cancel and then dismisses, so one cancel reaches the cancel
        // listeners first and then the dismiss listeners.
        for (OnCancelListener listener : new ArrayList<>(cancelListeners)) {
            listener.onCancel(this);
        }
    }

    public interface OnShowListener {
        void onShow(BaseDialog dialog);
    }

    public interface OnDismissListener {
        void onDismiss(BaseDialog dialog);
    }

    public interface OnCancelListener {
        void onCancel(BaseDialog dialog);
    }

    /**
     * B is the concrete builder type, so a subclass's chained setters keep returning that
     * subclass. Each (B) this cast is unchecked and holds only when the subclass names itself as
     * B.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements View.OnClickListener {

        private final Context context;
        private final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Null until create, and each call to create replaces it with a new dialog.
         */
        private BaseDialog dialog;
        private View contentView;
        /**
         * 0 leaves the choice of theme to AppCompatDialog; the value is read only in create.
         */
        private int themeId = 0;
        /**
         * -1 means no animation was set, so create keeps the theme's window animations.
         */
        private int animStyle = -1;
        private int gravity = Gravity.CENTER;
        /**
         * Width, height and gravity go into the window attributes only in create; changing them
         * later does not touch a dialog that already exists.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private boolean backgroundDimEnabled = true;
        private final List<OnShowListener> showListeners = new ArrayList<>();
        private final List<OnDismissListener> dismissListeners = new ArrayList<>();
        private final List<OnCancelListener> cancelListeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public B setContentView(@LayoutRes int layoutId) {
            // Inflating against a throwaway FrameLayout without attaching lets the layout root
            // keep its layout_ attributes, which a null parent would drop.
            return setContentView(LayoutInflater.from(context).inflate(layoutId, new android.widget.FrameLayout(context), false));
        }

        public B setContentView(View view) {
            contentView = view;
            // Once the dialog exists, the new view also replaces its content, so the builder and
            // the dialog stay in step.
            if (dialog != null) {
                dialog.setContentView(view);
            }
            return (B) this;
        }

        public View getContentView() {
            return contentView;
        }

        public B setThemeStyle(@StyleRes int id) {
            themeId = id;
            return (B) this;
        }

        public B setAnimStyle(@StyleRes int id) {
            animStyle = id;
            if (dialog != null && dialog.getWindow() != null) {
                dialog.getWindow().setWindowAnimations(id);
            }
            return (B) this;
        }

        public B setGravity(int gravity) {
            this.gravity = gravity;
            return (B) this;
        }

        public B setWidth(int width) {
            this.width = width;
            return (B) this;
        }

        public B setHeight(int height) {
            this.height = height;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            if (dialog != null) {
                dialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(cancel);
            }
            return (B) this;
        }

        public B setBackgroundDimEnabled(boolean enabled) {
            backgroundDimEnabled = enabled;
            return (B) this;
        }

        public B addOnShowListener(OnShowListener listener) {
            // Before create, listeners wait in the builder's lists and are copied in create;
            // afterwards they go straight to the dialog. Each call adds the listener in exactly
            // one place.
            if (dialog != null) {
                dialog.addOnShowListener(listener);
            } else {
                showListeners.add(listener);
            }
            return (B) this;
        }

        public B addOnDismissListener(OnDismissListener listener) {
            if (dialog != null) {
                dialog.addOnDismissListener(listener);
            } else {
                dismissListeners.add(listener);
            }
            return (B) this;
        }

        public B addOnCancelListener(OnCancelListener listener) {
            if (dialog != null) {
                dialog.addOnCancelListener(listener);
            } else {
                cancelListeners.add(listener);
            }
            return (B) this;
        }

        /** Views not found (null) are skipped. */
        public B setOnClickListener(View... views) {
            for (View view : views) {
                if (view != null) {
                    view.setOnClickListener(this);
                }
            }
            return (B) this;
        }

        public B setOnClickListener(@IdRes int... ids) {
            for (int id : ids) {
                // Ids are looked up in the content view, so this must follow setContentView; ids
                // with no matching view are skipped.
                View view = findViewById(id);
                if (view != null) {
                    view.setOnClickListener(this);
                }
            }
            return (B) this;
        }

        /**
         * Every view registered through setOnClickListener reports its clicks here; the base does
         * nothing, so subclasses override it to react.
         */
        @Override
        public void onClick(View view) {
        }

        public <V extends View> V findViewById(@IdRes int id) {
            // The result is cast to whatever V the caller expects, so a wrong type fails at the
            // call site with a ClassCastException. The result is null when there is no content
            // view or no view with that id.
            return contentView == null ? null : contentView.findViewById(id);
        }

        public Context getContext() {
            return context;
        }

        public Resources getResources() {
            return context.getResources();
        }

        public String getString(@StringRes int id) {
            return context.getString(id);
        }

        public String getString(@StringRes int id, Object... args) {
            return context.getString(id, args);
        }

        public void startActivity(Intent intent) {
            context.startActivity(intent);
        }

        public BaseDialog create() {
            // A dialog needs content, so create refuses to run before setContentView.
            if (contentView == null) {
                throw new IllegalArgumentException("are you ok?");
            }
            dialog = new BaseDialog(context, themeId);
            // Cancel flags and queued listeners are applied before the window setup; listeners
            // added after create skip the builder lists.
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            for (OnShowListener l : showListeners) dialog.addOnShowListener(l);
            for (OnDismissListener l : dismissListeners) dialog.addOnDismissListener(l);
            for (OnCancelListener l : cancelListeners) dialog.addOnCancelListener(l);
            Window window = dialog.getWindow();
            if (window != null) {
                if (animStyle != -1) {
                    window.setWindowAnimations(animStyle);
                }
                // For example, setWidth(MATCH_PARENT) with setGravity(Gravity.BOTTOM) gives a
                // full-width dialog at the bottom, while the defaults give a content-sized dialog
                // centred in the window.
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = width;
                params.height = height;
                params.gravity = gravity;
                window.setAttributes(params);
                // The dim flag is only ever cleared here, so with dim enabled the theme decides
                // whether the background darkens.
                if (!backgroundDimEnabled) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            }
            return dialog;
        }

        /** The dialog, or null before create/show. */
        public BaseDialog getDialog() {
            return dialog;
        }

        public boolean isCreated() {
            return dialog != null;
        }

        public boolean isShowing() {
            return dialog != null && dialog.isShowing();
        }

        public void show() {
            // The first show creates the dialog; later calls show the same instance again, with
            // its listeners and state.
            if (dialog == null) {
                create();
            }
            dialog.show();
        }

        public void dismiss() {
            // Does nothing until the dialog exists.
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        public boolean post(Runnable r) {
            // The handler is bound to the main looper, so the runnable runs on the UI thread
            // whichever thread posts it; false means it could not be queued.
            return handler.post(r);
        }

        public boolean postDelayed(Runnable r, long delayMillis) {
            return handler.postDelayed(r, delayMillis);
        }

        public void showKeyboard(View view) {
            if (view == null) {
                return;
            }
            // Focus comes first so the input method has a focused view to attach to; SHOW_IMPLICIT
            // marks the request as one the user did not explicitly ask for.
            view.requestFocus();
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }

        public void hideKeyboard(View view) {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null && view != null) {
                // The keyboard is closed for the window that holds the view, so any view of that
                // window will do.
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
