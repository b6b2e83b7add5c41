/*
 * Builds and shows a Material bottom-sheet dialog through a fluent Builder. The Builder collects
 * optional settings and turns them into a themed BottomSheetBaseDialog in build(). It then
 * registers itself as that dialog's show, dismiss and cancel listener. On show it reaches into the
 * sheet container to apply draggable, peek-height and expand settings. It forwards each lifecycle
 * event to an optional BottomSheetListener. The Builder keeps the last dialog it built, and show()
 * reuses it rather than building again.
 */
package net.belmelor.kfwknight.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import net.belmelor.kfwknight.R;

public class BottomSheetBaseDialog extends BottomSheetDialog {

    /**
     * Settings read in onShow (draggable, peekHeight, expandOnShow) and the listener are read from
     * these fields at every show, so later setter calls affect them. Content, cancel, dim and
     * soft-input settings are copied only when build runs.
     */
    public static class Builder implements DialogInterface.OnShowListener,
            DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {
        private final Context context;

        /**
         * Null leaves the theme's dim amount in place; window dim amounts run from 0 (no dimming)
         * to 1 (fully dark).
         */
        private Float dimAmount;
        private View contentView;
        private @LayoutRes
        int layoutRes = 0;

        /**
         * Null keeps BottomSheetBehavior's own default peek height.
         */
        private Integer peekHeight;
        private boolean dismissWithAnimation = true;
        private boolean expandOnShow = true;
        private boolean draggable = true;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private boolean softInputAdjust = true;
        private BottomSheetListener listener;

        // 缓存弹框
        private BottomSheetBaseDialog dialog;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        private boolean isActivityDestroyed(@NonNull Activity activity) {
            return activity.isDestroyed();
        }

        @NonNull
        public BottomSheetBaseDialog create() {
            return build();
        }

        @NonNull
        public BottomSheetBaseDialog build() {
            final Context context = this.context;
            // build always creates a new dialog and overwrites the cached one. show() builds only
            // when nothing is cached, so after the first show, changes to build-time settings need
            // another build call.
            dialog = new BottomSheetBaseDialog(context);
            // 优先使用视图，否则从布局加载
            View contentView = this.contentView;
            // A supplied view takes priority over layoutRes. With neither set, an empty View is
            // installed, so setContentView always gets a view.
            if (contentView == null) {
                if (this.layoutRes != 0) {
                    // Inflating with a null root means layout_ attributes on the layout's root
                    // element are not applied.
                    contentView = LayoutInflater.from(context).inflate(this.layoutRes, null, false);
                }
            }

            if (contentView != null) {
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                dialog.setContentView(contentView);
            } else {
                dialog.setContentView(new View(context));
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // Any Throwable from setDismissWithAnimation is swallowed, so build still returns a
            // fully configured dialog.
            try {
                dialog.setDismissWithAnimation(dismissWithAnimation);
            } catch (Throwable e) {
                // 忽略
            }
            if (dimAmount != null) {
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setDimAmount(dimAmount);
                }
            }

            // ADJUST_RESIZE makes the window shrink when the soft keyboard opens, keeping inputs
            // inside the sheet above it.
            if (softInputAdjust) {
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            }
            // Callbacks reach the listener only while a dialog is cached, and they always pass
            // that cached dialog rather than the DialogInterface argument.
            dialog.setOnShowListener(this);
            dialog.setOnDismissListener(this);
            dialog.setOnCancelListener(this);
            return dialog;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setLayoutRes(@LayoutRes int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public Builder setDismissWithAnimation(boolean dismissWithAnimation) {
            this.dismissWithAnimation = dismissWithAnimation;
            return this;
        }

        public Builder setDraggable(boolean draggable) {
            this.draggable = draggable;
            return this;
        }

        public Builder setExpandOnShow(boolean expandOnShow) {
            this.expandOnShow = expandOnShow;
            return this;
        }

        public Builder setListener(BottomSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPeekHeight(int peekHeight) {
            this.peekHeight = peekHeight;
            return this;
        }

        public Builder setSoftInputAdjust(boolean softInputAdjust) {
            this.softInputAdjust = softInputAdjust;
            return this;
        }

        /**
         * For an Activity context that is finishing or destroyed, the dialog is returned without
         * being shown. Showing a dialog on a dead Activity window raises a BadTokenException.
         */
        public BottomSheetBaseDialog show() {
            BottomSheetBaseDialog dialog = this.dialog != null ? this.dialog : this.build();
            Context context = this.context;
            if (context instanceof Activity) {
                final Activity activity = (Activity) context;
                if (activity.isFinishing()) {
                    return dialog;
                }
                if (isActivityDestroyed(activity)) {
                    return dialog;
                }
            }
            dialog.show();
            return dialog;
        }

        @Override
        public void onCancel(DialogInterface dialogInterface) {
            // A platform Dialog that is cancelled is also dismissed, so the listener sees
            // onCancelled followed by onDismissed.
            if (dialog != null && listener != null) {
                listener.onCancelled(dialog);
            }
        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            if (dialog != null && listener != null) {
                listener.onDismissed(dialog);
            }
        }

        @Override
        public void onShow(DialogInterface dialogInterface) {
            BottomSheetBaseDialog dialog = this.dialog;
            if (dialog == null) return;
            // design_bottom_sheet is the Material container that carries the BottomSheetBehavior.
            // Clearing its background leaves only the content view's own background visible.
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                bottomSheet.setBackground(null);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setDraggable(draggable);
                if (peekHeight != null) {
                    behavior.setPeekHeight(peekHeight);
                }

                // Expanding on show displays the whole content at once instead of stopping at the
                // peek height.
                if (expandOnShow) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            if (listener != null) {
                listener.onShown(dialog);
            }
        }
    }

    public BottomSheetBaseDialog(@NonNull Context context) {
        super(context, R.style.KKBottomDialog);
    }


    /**
     * Every callback defaults to doing nothing, so implementers override only the events they
     * need.
     */
    public interface BottomSheetListener {
        default void onCancelled(BottomSheetBaseDialog sheet) {
        }

        default void onDismissed(BottomSheetBaseDialog sheet) {
        }

        default void onShown(BottomSheetBaseDialog sheet) {
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
