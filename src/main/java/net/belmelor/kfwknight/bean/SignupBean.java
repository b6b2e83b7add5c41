/*
 * Holds the sign-up result inside data: the new user's numeric id, the invite code as text and the
 * courier status as an int code.
 */
package net.belmelor.kfwknight.bean;

/**
 * Answer of signUp: {"data":{user_id, invite_code, courier_status}}.
 */
public class SignupBean extends BaseResponse {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private int user_id;
        private String invite_code;
        private int courier_status;

        public int getUser_id() {
            return user_id;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public int getCourier_status() {
            return courier_status;
        }
    }
}
