/*
 * Stand-in for Sobot's HyperlinkListener: takes over the e-mail and phone links in chat text.
 */
package com.sobot.chat.listener;

public interface HyperlinkListener {
    void onEmailClick(String email);

    void onPhoneClick(String phone);
}
