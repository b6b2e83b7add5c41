package net.belmelor.kfwknight.bean;

/**
 * GeeTest captcha: the result of a passed check, sent with the SMS code request.
 */
public class GeeTestBean {

    public static class GeeTestResultBean {
        private String geetest_challenge;
        private String geetest_validate;
        private String geetest_seccode;

        public String getGeetest_challenge() {
            return geetest_challenge;
        }

        public String getGeetest_validate() {
            return geetest_validate;
        }

        public String getGeetest_seccode() {
            return geetest_seccode;
        }
    }
}
