package net.belmelor.kfwknight.location.service;

/**
 * What the courier is looking at in the task tabs, in tab order: new orders, orders to pick up,
 * orders being delivered.
 */
public enum LocationServiceMode {
    NEW_ORDERS, TO_PICK_UP, DELIVERING;

    /** The mode of a task tab index; indexes outside the tabs give NEW_ORDERS. */
    public static LocationServiceMode fromIndex(int index) {
        LocationServiceMode[] modes = values();
        return index >= 0 && index < modes.length ? modes[index] : NEW_ORDERS;
    }
}
