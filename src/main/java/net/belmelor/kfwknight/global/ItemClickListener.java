package net.belmelor.kfwknight.global;

import android.view.View;

/**
 * Click on an item of a list, with the item's position.
 */
public interface ItemClickListener {

    void onItemClick(View v, int position);
}
