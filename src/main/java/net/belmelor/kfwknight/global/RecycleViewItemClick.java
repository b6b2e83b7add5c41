/*
 * Callback for a list item click, passing the clicked view and position.
 */
package net.belmelor.kfwknight.global;

import android.view.View;

public interface RecycleViewItemClick {

    void onClick(View v, int position);
}
