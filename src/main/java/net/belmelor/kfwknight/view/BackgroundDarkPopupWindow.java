package net.belmelor.kfwknight.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A drop-down PopupWindow that darkens the screen while it shows: the whole window, or (after
 * darkBelow) only the part below a view.
 */
public class BackgroundDarkPopupWindow extends PopupWindow {
    private int darkColor = 0xa0000000;
    private View belowView;
    private View darkView;

    public BackgroundDarkPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    /** -1 keeps the window's default animation for the dark layer. */
    public void setDarkStyle(int style) {
    }

    public void setDarkColor(int color) {
        this.darkColor = color;
    }

    public void resetDarkPosition() {
        belowView = null;
    }

    public void darkBelow(View view) {
        belowView = view;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        showDark(anchor);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        showDark(parent);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        if (darkView != null && darkView.getParent() instanceof ViewGroup) {
            ((ViewGroup) darkView.getParent()).removeView(darkView);
        }
        darkView = null;
        super.dismiss();
    }

    private void showDark(View anchor) {
        Activity activity = activityOf(anchor.getContext());
        if (activity == null || darkView != null) {
            return;
        }
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        darkView = new View(activity);
        darkView.setBackgroundColor(darkColor);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (belowView != null) {
            Rect rect = new Rect();
            belowView.getGlobalVisibleRect(rect);
            params.topMargin = rect.bottom;
        }
        root.addView(darkView, params);
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
