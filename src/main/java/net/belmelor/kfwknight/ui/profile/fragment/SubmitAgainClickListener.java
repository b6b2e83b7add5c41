/*
 * Click handler for the prompt shown on respcd "2301": it calls submitOrder again with the same
 * photo URL and is_sure true, so the request carries is_sure 1.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.view.View;

class SubmitAgainClickListener implements View.OnClickListener {

    final OrderSubmitCallback callback;

    SubmitAgainClickListener(OrderSubmitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.fragment.submitOrder(callback.picPath, true);
    }
}
