/*
 * Stand-in for Sobot's SobotOption: the link listeners an app may set for chat text.
 */
package com.sobot.chat.utils;

import com.sobot.chat.listener.HyperlinkListener;
import com.sobot.chat.listener.NewHyperlinkListener;

public class SobotOption {
    public static HyperlinkListener hyperlinkListener;
    public static NewHyperlinkListener newHyperlinkListener;
}
