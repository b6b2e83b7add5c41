package net.belmelor.kfwknight.ui.bind;

/**
 * Hears which tab of a tab strip the user picked.
 */
public interface PageSelectCallback {

    void onPageSelect(int position);
}
