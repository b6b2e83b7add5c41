/*
 * Integer constants 0 to 4 and 6, repeated with the same values in a nested interface so either
 * name path reaches them.
 */
package net.belmelor.kfwknight.ui.profile;

public interface ProfileCodes {
    int VALUE_0 = 0;
    int VALUE_1 = 1;
    int VALUE_2 = 2;
    int VALUE_3 = 3;
    int VALUE_4 = 4;
    int VALUE_6 = 6;


    interface ProfileCodeSet {
        int VALUE_0 = 0;
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_3 = 3;
        int VALUE_4 = 4;
        int VALUE_6 = 6;
    }
}
