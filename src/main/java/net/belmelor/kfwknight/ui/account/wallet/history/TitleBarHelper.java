package net.belmelor.kfwknight.ui.account.wallet.history;

import com.hjq.bar.TitleBar;

/**
 * Data-binding adapter of the wallet history pages: the title the view model names.
 */
public final class TitleBarHelper {

    private TitleBarHelper() {
    }

    public static void setTitleBarTitle(TitleBar view, String title) {
        view.setTitle(title);
    }
}
