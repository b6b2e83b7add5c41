package net.belmelor.kfwknight.ui.account.introduce;

import android.content.Context;

/**
 * The part of a MaterialRefreshLayout above its content: the same wave and progress circle as
 * the footer.
 */
public class MaterialHeaderView extends MaterialFooterView {

    public MaterialHeaderView(Context context) {
        super(context);
    }
}
