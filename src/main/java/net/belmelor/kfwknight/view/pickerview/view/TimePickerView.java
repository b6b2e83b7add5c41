/*
 * Builds its dialog lazily on the first setDates or show. The dialog holds three NumberPickers
 * whose ranges cascade: the year bounds the months, and the year with the month bounds the days.
 * The day wheel shows a string array of zero-padded numbers, optionally led by the extra text, and
 * its value is a 1-based index into that array. formatSelection turns the index back into the
 * label.
 */
package net.belmelor.kfwknight.view.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * A bottom dialog with year, month and day wheels (the columns switched on by setType) inside the
 * range given; the confirm button hands back "yyyy-MM-dd". With extra text on a column (1-based),
 * that column's first entry is the text, which then stands in the result instead of the number,
 * e.g. "2024-05-全部".
 */
public class TimePickerView {

    private final Builder builder;
    private Dialog dialog;
    /**
     * All three pickers are always created, but only the columns enabled in type are added to the
     * layout. A hidden column still keeps its value and is used in the result.
     */
    private NumberPicker yearPicker, monthPicker, dayPicker;

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    /**
     * This must set the year before the month and the month before the day, because each range
     * update depends on the wheel above it. With extra text the day index moves by one: with extra
     * text, day 5 is value 6, which shows values[5] = "05".
     */
    public void setDates(Calendar date) {
        createIfNeeded();
        yearPicker.setValue(date.get(Calendar.YEAR));
        updateMonthRange();
        monthPicker.setValue(date.get(Calendar.MONTH) + 1);
        updateDayRange();
        dayPicker.setValue(date.get(Calendar.DAY_OF_MONTH) + (builder.extraColumn == 3 ? 1 : 0));
    }

    public void show() {
        createIfNeeded();
        dialog.show();
    }

    /**
     * Both public entry points call this, so the views and their listeners are built only once per
     * instance.
     */
    private void createIfNeeded() {
        if (dialog != null) {
            return;
        }
        Context context = builder.context;
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        yearPicker = addWheel(wheels, 0);
        monthPicker = addWheel(wheels, 1);
        dayPicker = addWheel(wheels, 2);
        yearPicker.setMinValue(builder.start.get(Calendar.YEAR));
        yearPicker.setMaxValue(builder.end.get(Calendar.YEAR));
        // A year change can alter both the month bounds and the day count (for example February in
        // a leap year), so both ranges are refreshed in order.
        yearPicker.setOnValueChangedListener((p, o, n) -> {
            updateMonthRange();
            updateDayRange();
        });
        monthPicker.setOnValueChangedListener((p, o, n) -> updateDayRange());
        updateMonthRange();
        updateDayRange();

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(context, "取消", builder.cancelColor);
        TextView submit = button(context, "确定", builder.submitColor);
        View gap = new View(context);
        bar.addView(cancel);
        // The zero-width view with weight 1 takes the spare width, pushing cancel to the left edge
        // and confirm to the right.
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.addView(bar);
        root.addView(wheels);

        dialog = new Dialog(context);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        cancel.setOnClickListener(v -> dialog.dismiss());
        // The dialog closes before the listener gets the formatted date and the clicked view.
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            if (builder.listener != null) {
                builder.listener.onTimeSelect(formatSelection(), v);
            }
        });
    }

    /**
     * getValue() - 1 turns the 1-based picker value into an array index. For example, year 2024,
     * month 5 and day value 6 with extra text give "2024-05-05". Locale.US keeps the digits ASCII.
     */
    private String formatSelection() {
        String day = dayPicker.getDisplayedValues()[dayPicker.getValue() - 1];
        return String.format(Locale.US, "%04d-%02d-%s", yearPicker.getValue(), monthPicker.getValue(), day);
    }

    private NumberPicker addWheel(LinearLayout parent, int column) {
        NumberPicker picker = new NumberPicker(builder.context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        if (builder.type[column]) {
            parent.addView(picker);
            TextView label = new TextView(builder.context);
            label.setText(builder.labels[column]);
            parent.addView(label);
        }
        return picker;
    }

    /**
     * Calendar months are 0-based, hence the +1. With a start of March 2023 and year 2023 chosen,
     * the months run from 3; in any year between start and end they run 1 to 12.
     */
    private void updateMonthRange() {
        int year = yearPicker.getValue();
        monthPicker.setMinValue(year == builder.start.get(Calendar.YEAR) ? builder.start.get(Calendar.MONTH) + 1 : 1);
        monthPicker.setMaxValue(year == builder.end.get(Calendar.YEAR) ? builder.end.get(Calendar.MONTH) + 1 : 12);
    }

    /**
     * The day count comes from the chosen year and month via getActualMaximum, for example 29 for
     * February 2024. Only extraColumn 3 adds the leading text entry here.
     */
    private void updateDayRange() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean extra = builder.extraColumn == 3;
        String[] values = new String[days + (extra ? 1 : 0)];
        int i = 0;
        if (extra) {
            values[i++] = builder.extraText;
        }
        for (int d = 1; d <= days; d++) {
            values[i++] = String.format(Locale.US, "%02d", d);
        }
        int old = dayPicker.getValue();
        // The old labels are cleared before min and max change, so the picker never holds an array
        // of another length than its new range.
        dayPicker.setDisplayedValues(null);
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(values.length);
        dayPicker.setDisplayedValues(values);
        // The previous index is kept but clamped into the new range. Moving from day 31 to a
        // 28-day month gives 28, and the initial value 0 of a new picker becomes 1.
        dayPicker.setValue(Math.min(Math.max(old, 1), values.length));
    }

    private static TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        // A padding of 12 dp is converted to pixels, for example 24 px at density 2.0.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public interface OnTimeSelectListener2 {
        void onTimeSelect(String date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener2 listener;
        /**
         * The six flags and the six labels are indexed by column. Only indices 0 to 2 (year,
         * month, day) are read by the view.
         */
        private boolean[] type = {true, true, true, false, false, false};
        private boolean outSideCancelable = true;
        private int cancelColor = 0xFF494949;
        private int submitColor = 0xFF4EB97B;
        private String extraText;
        /**
         * This column number is 1-based, so 3 means the day wheel.
         */
        private int extraColumn;
        private String[] labels = {"年", "月", "日", "", "", ""};
        private Calendar start;
        private Calendar end;

        /**
         * The default range runs from 1 January 1900 to 31 December 2100. Months are given
         * 0-based, so 11 is December.
         */
        public Builder(Context context, OnTimeSelectListener2 listener) {
            this.context = context;
            this.listener = listener;
            start = Calendar.getInstance();
            start.set(1900, 0, 1);
            end = Calendar.getInstance();
            end.set(2100, 11, 31);
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setExtraText(String text, int column) {
            extraText = text;
            extraColumn = column;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
