/*
 * Names each profile-screen action that the fragment forwards to the presenter's
 * performButtonClick.
 */
package net.belmelor.kfwknight.ui.profile;

public enum MainMeButton {
    USER_INFO,
    LOGIN,
    REGISTER,
    KNIGHT_HOME,
    WALLET,
    PHONE_SERVICE,
    CUSTOMER_SERVICE,
    MORE
}
