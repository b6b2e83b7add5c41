/*
 * Declares one query: whether the implementer currently hides the status bar.
 */
package net.belmelor.kfwknight.ui;

/**
 * 判断状态栏是否隐藏
 */
public interface FullScreenCallback {

    boolean isStatusBarHidden();
}
