/*
 * Installs one InputFilter that rebuilds the text an edit would leave and keeps the edit only if
 * that whole text matches the pattern.
 */
package com.coding.widget.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.regex.Pattern;

/**
 * An input that only takes text matching the regex given to setInputRegex (null: any text).
 */
public class RegexEditText extends AppCompatEditText {

    private Pattern mPattern;

    public RegexEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            if (mPattern == null) {
                return null;
            }
            // Typing "5" at the end of "12" checks "125"; a deletion has an empty source, so the
            // shortened text is checked.
            String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
            return mPattern.matcher(result).matches() ? null : "";
        }});
    }

    public void setInputRegex(String regex) {
        mPattern = regex == null || regex.isEmpty() ? null : Pattern.compile(regex);
    }
}
