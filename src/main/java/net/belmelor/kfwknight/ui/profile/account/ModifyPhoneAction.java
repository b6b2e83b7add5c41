/*
 * Lists the user actions the fragment forwards to the presenter's handleAction.
 */
package net.belmelor.kfwknight.ui.profile.account;

public enum ModifyPhoneAction {
    SUBMIT
    ,GET_VERIFY_CODE_VOICE
    ,GET_VERIFY_CODE_SMS
    ,GET_PHOTO_VERIFY_CODE_SMS
}
