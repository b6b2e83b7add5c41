package net.belmelor.kfwknight.view.pickerview.adapter;

import android.text.TextUtils;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter implements WheelAdapter {

    /**
     * The default max value
     **/
    public static final int DEFAULT_MAX_VALUE = 9;

    private static final int DEFAULT_MIN_VALUE = 0;

    //最小数值、最大数值
    private int minValue;
    private int maxValue;

    //额外增加内容
    private boolean isShow;
    private String extraText;

    /**
     * Default constructor
     */
    public NumericWheelAdapter() {
        this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    /**
     * Constructor
     *
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /**
     * Constructor
     *
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelAdapter(int minValue, int maxValue, String extraText, boolean isShow) {
        this.minValue = minValue;
        this.maxValue = maxValue;

        this.extraText = extraText;
        this.isShow = isShow;
    }

    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {

            // When extra text is set and shown, index 0 holds that text and every number shifts
            // down one slot. Example: min 0, max 9 gives 11 items; index 1 returns 0 and index 10
            // returns 9.
            if (!TextUtils.isEmpty(extraText) && isShow && index == 0) {
                return extraText;
            } else if (!TextUtils.isEmpty(extraText) && isShow) {
                int value = minValue + index;
                return value - 1;
            } else {
                int value = minValue + index;
                return value;
            }
        }
        // An index out of range returns 0 instead of throwing.
        return 0;
    }

    @Override
    public int getItemsCount() {
        // One extra slot is counted whenever the extra text is non-empty and shown. Example: 0..9 gives 10
        // items, or 11 with extra text.
        if (!TextUtils.isEmpty(extraText) && isShow) {
            return maxValue - minValue + 2;
        } else {
            return maxValue - minValue + 1;
        }
    }

    @Override
    public int indexOf(Object o) {
        try {
            // A null or non-Integer argument fails the unboxing cast and returns -1.
            return (int) o - minValue + (!TextUtils.isEmpty(extraText) && isShow ? 1 : 0);
        } catch (Exception e) {
            return -1;
        }
    }
}
