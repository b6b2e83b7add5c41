/*
 * Callback the task adapter invokes to ask its host to reload tasks.
 */
package net.belmelor.kfwknight.ui.bonus;

public interface BonusTaskRefreshListener {
    void refresh();
}
