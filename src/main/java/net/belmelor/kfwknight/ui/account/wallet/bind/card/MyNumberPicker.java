/*
 * A NumberPicker that restyles its selection divider through reflection and makes its inner text
 * field read-only. applyDivider and setDividerHeight look up NumberPicker's private fields by
 * exact name and overwrite them on this instance. If a field name is not present, the call quietly
 * changes nothing. Every addView overload runs styleEditText on the new child, so any EditText
 * that NumberPicker adds is disabled and restyled.
 */
package net.belmelor.kfwknight.ui.account.wallet.bind.card;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.annotation.ColorRes;

import java.lang.reflect.Field;

import net.belmelor.kfwknight.R;

public class MyNumberPicker extends NumberPicker {
    public MyNumberPicker(Context context) {
        super(context);
    }

    public MyNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * 反射改变默认的divider
     * @param color
     */
    public void applyDivider(int color, int height) {
        // The divider drawable is replaced by a solid ColorDrawable of the given color. The height
        // is written only when it is 0 or more, so a negative height leaves the current one in
        // place. The loop stops once both fields have been seen. Reflection errors are printed and
        // swallowed, so a failed set leaves the old value.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        boolean isDividerFound = false;
        boolean isDividerHeightFound = false;
        for(Field pf : pickerFields) {
            if(pf.getName().equals("mSelectionDivider")) {
                isDividerFound = true;
                pf.setAccessible(true);
                try
                {
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    pf.set(this, colorDrawable);
                } catch (IllegalArgumentException | Resources.NotFoundException | IllegalAccessException e) {
                    e.printStackTrace();
                }

            } else if(pf.getName().equals("mSelectionDividerHeight")) {
                isDividerHeightFound = true;
                try {
                    if(height >= 0) {
                        pf.setAccessible(true);
                        pf.set(this, Integer.valueOf(height));
                    }
                } catch (IllegalAccessException e) {

                    e.printStackTrace();
                }

            }
            if(isDividerFound && isDividerHeightFound) {
                break;
            }
        }
    }

    /**
     * Set the divider color
     * @param color to be set to the divider
     */
    public void setDividerColor(int color) {
        // Passing -1 skips the height field, so only the divider color changes.
        applyDivider(color, -1);
    }

    /**
     * Set the divider color using a {@linkplain ColorRes}
     * @param colorRes color resource id to be set to the divider
     */
    public void setDividerColorRes(@ColorRes int colorRes) {
        // The color resource is resolved to an ARGB int before it is applied.
        setDividerColor(getResources().getColor(colorRes));
    }

    public void setDividerHeight(int height) {
        // This writes only the height field. The value is stored as given, with no range check or
        // unit conversion, and the loop stops at the first match.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for(Field pf : pickerFields) {
            if(pf.getName().equals("mSelectionDividerHeight")) {
                try {
                    pf.setAccessible(true);
                    pf.set(this, Integer.valueOf(height));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Override addView to style the EditText in case it is added.
     * See {@linkplain MyNumberPicker#styleEditText(View)}
     */
    @Override
    public void addView(View child) {
        super.addView(child);
        styleEditText(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        styleEditText(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        styleEditText(child);
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
        styleEditText(child);
    }

    @Override
    public void addView(View child, int width, int height) {
        super.addView(child, width, height);
        styleEditText(child);
    }

    /**
     * Set the {@linkplain android.widget.EditText} to non-focusable
     * and non-writable to prevent input
     * @param view The view that is being added to this NumberPicker
     */
    public void styleEditText(View view) {
        // Disabling focus and input blocks typing, so the value changes only by scrolling the
        // picker. The color and the 14 sp text size are skipped in edit mode.
        if (view instanceof EditText) {
            final EditText editText = (EditText) view;
            editText.setFocusable(false);
            editText.setEnabled(false);

            if (!isInEditMode()) {
                editText.setTextColor(getResources().getColor(R.color.qf_49));
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
        }
    }
}
