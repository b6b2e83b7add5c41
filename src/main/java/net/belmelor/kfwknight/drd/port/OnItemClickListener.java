package net.belmelor.kfwknight.drd.port;

import android.view.View;

/**
 * Callback for a clicked item, passing the view, its position and the item's ship id.
 */
public interface OnItemClickListener {

    void onClick(View view, int position, String ship_id);
}
