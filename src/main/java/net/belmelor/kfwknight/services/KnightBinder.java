/*
 * Forwards bound clients' listener registration and their courier status and income updates to the
 * service that created this binder.
 */
package net.belmelor.kfwknight.services;

import android.os.Binder;

public class KnightBinder extends Binder {
    private KnightService service;
    KnightBinder(KnightService service) {
        this.service = service;
    }

    public void addListener(RushOrderController listener) {
        service.addListener(listener);
    }

    public void removeListener(RushOrderController listener) {
        service.removeListener(listener);
    }

    public void setFlag(boolean flag) {
    }

    /**
     * setCourierStatus only edits the remote views, so the notification must be re-posted
     * afterwards to show them.
     */
    public void setCourierStatus(int status) {
        service.setCourierStatus(status);
        service.updateNotification();
    }

    public void setIncome(float income) {
        service.setIncome(income);

    }
}
