/*
 * Lets a screen say whether the app may check for updates.
 */
package net.belmelor.kfwknight.ui;

/**
 * 是否允许检测更新
 */
public interface AppUpdatable {
    boolean allowCheckAppUpdate();
}
