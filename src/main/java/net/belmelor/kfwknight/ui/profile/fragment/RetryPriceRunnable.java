/*
 * Re-runs EntryOrderFragment.requestServicePrice with the same submit-after flag as the failed
 * ServicePriceCallback.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

class RetryPriceRunnable implements Runnable {

    final ServicePriceCallback callback;

    RetryPriceRunnable(ServicePriceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.requestServicePrice(callback.submitAfter);
    }
}
