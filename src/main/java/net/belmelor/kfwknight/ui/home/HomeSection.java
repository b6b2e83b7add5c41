/*
 * Home screen sections that Presenter.openSection accepts.
 */
package net.belmelor.kfwknight.ui.home;

public enum HomeSection {
    COUNT_TODAY,

    BOTTOM_LEFT,

    BOTTOM_MID,

    BOTTOM_RIGHT,

    INVITE,

    BONUS_TASK,

    NEW_COMER,

    PUNISH_RULE,

    CERTIFICATE_NOTE,

    INTENT_TEAM,

}
