/*
 * Request for the fixed resetPasswd path that carries a user id, the current password and the new
 * one. It has only setters, so any field left unset stays 0 or null. Nothing here compares the two
 * passwords.
 */
package net.belmelor.net.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public class ModifyPasswordApi {
    public static class Request implements IRequestApi {
        private int user_id;
        private String passwd;
        private String new_passwd;

        @NonNull
        @Override
        public String getApi() {
            return "/flow/v1_0/user/resetPasswd";
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setPasswd(String passwd) {
            this.passwd = passwd;
        }

        public void setNew_passwd(String new_passwd) {
            this.new_passwd = new_passwd;
        }
    }
}
