/*
 * Stand-in for Sobot's SobotChatTitleDisplayMode: what the chat screen's title shows.
 */
package com.sobot.chat.api.enumtype;

public enum SobotChatTitleDisplayMode {
    Default
}
