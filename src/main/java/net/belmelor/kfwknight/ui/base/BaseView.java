/*
 * Lets a view receive its presenter; AdvertPresenter's constructor calls it with itself.
 */
package net.belmelor.kfwknight.ui.base;

/**
 * View层的基类，用来定义View所持有的Presenter
 */

public interface BaseView<T> {
    void setPresenter(T presenter);
}
