/*
 * Builds a sheet dialog anchored to the bottom of the screen, with a list of text options and a
 * cancel row. Callers queue entries with addItem, then call build to inflate the layout and create
 * the dialog. They can then adjust cancel behaviour and call show, which is the point where queued
 * entries become rows. Tapping a row reports its position to that entry's listener and dismisses
 * the dialog, while the cancel row only dismisses. build must run before setCancelable,
 * setCanceledOnTouchOutside and show, because all three use the dialog that build creates.
 */
package net.belmelor.kfwknight.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.kfwknight.R;

public class ActionSheetDialog {

    /**
     * One queued row, holding its label, text colour and click listener until show renders it.
     */
    public static class ActionSheetItem {
        String title;
        SheetItemColor color;
        OnItemClickListener listener;

        public ActionSheetItem(String title, SheetItemColor color, OnItemClickListener listener) {
            this.title = title;
            this.color = color;
            this.listener = listener;
        }
    }

    private final Context context;
    /**
     * Default display, read for its width in build and for half its height once the list grows
     * long.
     */
    private final Display display;
    private Dialog dialog;
    private LinearLayout contentLayout;
    private ScrollView scrollView;
    /**
     * Stays null until the first addItem, and a null or empty list makes populateItems add no
     * rows.
     */
    private List<ActionSheetItem> items;

    public ActionSheetDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    private void onCancelClick(View v) {
        dialog.dismiss();
    }

    /**
     * The listener may be null, and the dialog is dismissed either way, so a row without a
     * listener still closes the sheet.
     */
    private void onItemClick(OnItemClickListener listener, int index, View v) {
        if (listener != null) {
            listener.onItemSelected(index);
        }
        dialog.dismiss();
    }

    private void populateItems() {
        if (items == null || items.isEmpty()) {
            return;
        }
        int size = items.size();
        // With seven or more rows, the scroll area is capped at half the display height so the
        // list scrolls instead of growing. On a 1920-pixel-tall display it becomes 960 pixels, and
        // shorter lists keep the layout's own height.
        if (size >= 7) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            params.height = display.getHeight() / 2;
            scrollView.setLayoutParams(params);
        }
        // The loop counts from one, so the index handed to a listener is one-based: tapping the
        // first row reports 1, not 0.
        for (int i = 1; i <= size; i++) {
            ActionSheetItem item = items.get(i - 1);
            final String title = item.title;
            final OnItemClickListener listener = item.listener;
            SheetItemColor color = item.color;
            TextView textView = new TextView(context);
            textView.setText(title);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);
            // The background is chosen by position: a lone row gets the single shape, otherwise
            // the first row gets top, the last gets bottom and the rest get middle. For three
            // items that gives top, middle, bottom.
            if (size == 1) {
                textView.setBackgroundResource(R.drawable.actionsheet_single_selector);
            } else if (i == 1) {
                textView.setBackgroundResource(R.drawable.actionsheet_top_selector);
            } else if (i < size) {
                textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
            } else {
                textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
            }

            // Rows added with a null colour fall back to Blue.
            if (color == null) {
                textView.setTextColor(Color.parseColor(SheetItemColor.Blue.getName()));
            } else {
                textView.setTextColor(Color.parseColor(color.getName()));
            }
            // Converts 55 dp to pixels and rounds by truncating after adding 0.5. At density 2.0
            // this gives 110, and at density 1.5 it gives 82.5 + 0.5, which is 83.
            int height = (int) (55 * context.getResources().getDisplayMetrics().density + 0.5f);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            // Copied into a per-iteration local so each click lambda captures its own row position
            // rather than the loop variable.
            int index = i;
            textView.setOnClickListener(v -> onItemClick(listener, index, v));
            contentLayout.addView(textView);
        }
    }

    /**
     * Items may be added before or after build, as long as this happens before show.
     */
    public ActionSheetDialog addItem(String title, SheetItemColor color, OnItemClickListener listener) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(new ActionSheetItem(title, color, listener));
        return this;
    }

    public ActionSheetDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
        // The minimum width equals the display width, so the sheet spans the full screen.
        view.setMinimumWidth(display.getWidth());
        scrollView = view.findViewById(R.id.sLayout_content);
        contentLayout = view.findViewById(R.id.lLayout_content);
        TextView cancelButton = view.findViewById(R.id.txt_cancel);
        cancelButton.setOnClickListener(v -> onCancelClick(v));

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            // Anchoring to the bottom-left corner with zero offsets keeps the sheet flush against
            // the bottom edge.
            window.setGravity(Gravity.START | Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = 0;
            params.y = 0;
            window.setAttributes(params);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        // Rows are created here rather than in build, so entries added after build still appear.
        contentLayout.removeAllViews();
        populateItems();
        dialog.show();
    }

    public interface OnItemClickListener {
        void onItemSelected(int position);
    }

    /**
     * Each constant's name holds a colour string that populateItems passes to Color.parseColor.
     * Because enum constants are shared, setName changes the colour for every later use of that
     * constant.
     */
    public enum SheetItemColor {
        Blue("#007ae8"), Red("#FD4A2E"), Gray("#8a8a8a"), Black("#000000");

        private String name;

        private SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
