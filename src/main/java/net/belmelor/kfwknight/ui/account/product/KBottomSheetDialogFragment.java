/*
 * Serves as a base for bottom-sheet dialog fragments with three independent helpers. dismissSafely
 * is a guarded dismissal, setRoundedBackground colors only a bottom strip of a dialog window, and
 * the show override skips a dialog that is already visible. Subclasses call them as needed.
 */
package net.belmelor.kfwknight.ui.account.product;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class KBottomSheetDialogFragment extends BottomSheetDialogFragment {
    /**
     * Dismisses only while the host activity exists and is not finishing. It allows state loss, so
     * a call after the state was saved does not throw.
     */
    public void dismissSafely() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setRoundedBackground(@NonNull Dialog dialog, int color) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        try {
            DisplayMetrics metrics = new DisplayMetrics();
            Display display = window.getWindowManager().getDefaultDisplay();
            display.getMetrics(metrics);

            Drawable full = new GradientDrawable();
            GradientDrawable round = new GradientDrawable();
            round.setShape(GradientDrawable.RECTANGLE);
            round.setColor(color);
            Drawable layers[] = new Drawable[] {
                    full, round
            };
            LayerDrawable layerDrawable = new LayerDrawable(layers);
            layerDrawable.setLayerInsetTop(1, metrics.heightPixels - 20);
            window.setBackgroundDrawable(layerDrawable);
        } catch (Exception | NoSuchMethodError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Does nothing when a dialog already exists and is showing, and exceptions from super.show
        // are swallowed, so repeated or late calls leave the current state unchanged.
        if (getDialog() == null || !getDialog().isShowing()) {
            try {
                super.show(manager, tag);
            } catch (Exception ignored) {
            }
        }
    }
}
