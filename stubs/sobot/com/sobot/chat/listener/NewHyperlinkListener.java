/*
 * Stand-in for Sobot's NewHyperlinkListener: may claim an e-mail or phone link (true = handled).
 */
package com.sobot.chat.listener;

import android.content.Context;

public interface NewHyperlinkListener {
    boolean onEmailClick(Context context, String email);

    boolean onPhoneClick(Context context, String phone);
}
