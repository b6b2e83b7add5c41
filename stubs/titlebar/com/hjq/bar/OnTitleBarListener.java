/*
 * Stand-in for TitleBar's OnTitleBarListener (com.hjq.bar): told which part of the bar was tapped.
 */
package com.hjq.bar;

public interface OnTitleBarListener {

    default void onLeftClick(TitleBar titleBar) {
    }

    default void onTitleClick(TitleBar titleBar) {
    }

    default void onRightClick(TitleBar titleBar) {
    }
}
