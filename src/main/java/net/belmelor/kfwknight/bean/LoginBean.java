/*
 * Holds what a login returns, read only through getters. Numeric ids and flags are ints, contact
 * and profile text are Strings, and is_captain is a boolean. The getter is_captain keeps the
 * field's own name rather than the isCaptain form.
 */
package net.belmelor.kfwknight.bean;

/**
 * The courier a login answers: ids, status, profile fields and the chat password (spw).
 */
public class LoginBean {

    /**
     * user_id and courier_id are two separate ids carried by the same login.
     */
    private int user_id;
    private int courier_id;
    private int courier_status;
    private int fillin_flag;
    private int count;
    private int gender;
    private String mobile;
    private String invite_code;
    private String head_portrait_url;
    private String nickname;
    private String name;
    private String spw;
    /**
     * As a boolean field, this reads false when never set.
     */
    private boolean is_captain;

    public int getUser_id() {
        return user_id;
    }

    public int getCourier_id() {
        return courier_id;
    }

    public int getCourier_status() {
        return courier_status;
    }

    public int getFillin_flag() {
        return fillin_flag;
    }

    public int getCount() {
        return count;
    }

    public int getGender() {
        return gender;
    }

    public String getMobile() {
        return mobile;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public String getHead_portrait_url() {
        return head_portrait_url;
    }

    public String getNickname() {
        return nickname;
    }

    public String getName() {
        return name;
    }

    public String getSpw() {
        return spw;
    }

    public boolean is_captain() {
        return is_captain;
    }
}
