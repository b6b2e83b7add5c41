/*
 * Integer delivery-status codes that OrderManager switches on to pick the next action for an
 * order.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage;

public interface DeliveryStatus {
    int NEW_ORDER = 1;
    int GRABBED = 2;
    int PICKED = 3;
    int FINISHED = 4;
    int PICKED_NO_PIC = 5;
    int FINISHED_NO_PIC = 6;
    int CANCELED = 7;
    int UNCONFIRMED = 11;
    int REFUSED = 12;
    int ACCEPTED = 13;
    int SUPPLEMENT = 14;
    int FETCHED = 15;
}
