package net.belmelor.kfwknight.bean;

/**
 * Upload token of the picture store: the token and the key prefix the uploaded file is stored under.
 */
public class QiNiuToken {

    private String token;
    private String prefix;

    public String getToken() {
        return token;
    }

    public String getPrefix() {
        return prefix;
    }
}
