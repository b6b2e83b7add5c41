/*
 * Plain int constants for a courier's work state (0–4 and 6) and, nested under Level, ranks 0 to
 * 4.
 */
package net.belmelor.kfwknight.ui.profile;

public interface CourierStatus {
    int NORMAL_USER = 0;
    int WAIT = 1;
    int GRABBING = 2;
    int RESTING = 3;//休息，还可以接单
    int NOT_ALLOWED = 4; //休息，不能接单
    int ASSIGNING = 6; // 待分配

    interface Level {
        int IRON = 0;
        int COPPER = 1;
        int SILVER = 2;
        int GOLD = 3;
        int DIAMOND = 4;
    }
}
