/*
 * Extends the material bottom sheet fragment with three additions. Its show skips a dialog that is
 * already visible and ignores failures, and its dismiss does nothing once the activity is gone or
 * finishing. A helper paints a thin colored band at the bottom edge of the window.
 */
package net.belmelor.baselib.dialog;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class SafeBottomSheetFragment extends BottomSheetDialogFragment {

    /** 关闭 */
    public void dismissSafely() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        super.dismissAllowingStateLoss();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setWindowBackgroundColor(@NonNull Dialog dialog, int color) {
        Window window = dialog.getWindow();
        if (null != window) {
            try {
                DisplayMetrics dm = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(dm);
                // The colored layer is inset from the top by heightPixels minus 20. In a window as
                // tall as the display, only a 20-pixel band at the bottom is colored: with
                // heightPixels 2000, the inset is 1980.
                final int screenHeight = dm.heightPixels - 20;
                GradientDrawable dr1 = new GradientDrawable();
                GradientDrawable layoutDrawable = new GradientDrawable();
                layoutDrawable.setShape(GradientDrawable.RECTANGLE);
                layoutDrawable.setColor(color);
                Drawable[] drawables = new Drawable[]{dr1, layoutDrawable};
                LayerDrawable layerDrawable = new LayerDrawable(drawables);
                layerDrawable.setLayerInsetTop(1, screenHeight);
                window.setBackgroundDrawable(layerDrawable);
            } catch (Exception | NoSuchMethodError e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        if (getDialog() == null || !getDialog().isShowing()) {
            try {
                super.show(manager, tag);
            } catch (Exception ignore) {
            }
        }
    }
}
