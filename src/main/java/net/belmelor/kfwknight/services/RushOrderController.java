package net.belmelor.kfwknight.services;

/**
 * Listens for courier status changes made through the work-state notification, and can be asked
 * to change the order hall's filter.
 */
public interface RushOrderController {
    void onStatusChanged(int oldStatus, int newStatus);

    default void updateFilter(int sort, int type) {
    }
}
