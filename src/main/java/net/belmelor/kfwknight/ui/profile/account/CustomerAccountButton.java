/*
 * Names the three clicks the page's view forwards to its presenter for dispatch.
 */
package net.belmelor.kfwknight.ui.profile.account;

public enum CustomerAccountButton {

    SUBMIT,

    GET_VERIFY_CODE_VOICE,

    GET_VERIFY_CODE_SMS,

}
