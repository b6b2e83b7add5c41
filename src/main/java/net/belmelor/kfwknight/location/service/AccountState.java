package net.belmelor.kfwknight.location.service;

import prefs.PreferenceStore;

/**
 * Whether a courier is logged in: a stored user id above 0, as the main screen checks it.
 */
public final class AccountState {
    private AccountState() {
    }

    public static boolean isLoggedIn() {
        return PreferenceStore.getInt("user_id") > 0;
    }
}
