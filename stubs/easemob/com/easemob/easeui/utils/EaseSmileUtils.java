/*
 * Stand-in for the old EaseUI kit of the Easemob 2.x client: emoji text. The stand-in has no
 * emoji pictures, so the text is shown as typed.
 */
package com.easemob.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text == null ? "" : text);
    }
}
