/*
 * Declares the start() entry method that presenters such as AdvertPresenter implement.
 */
package net.belmelor.kfwknight.ui.base;

/**
 * Presenter基类
 */

public interface BasePresenter {
    void start();
}
