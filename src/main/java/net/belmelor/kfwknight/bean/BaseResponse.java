package net.belmelor.kfwknight.bean;

import java.io.Serializable;

/**
 * Envelope of every courier-server answer: respcd "0000" is success, 2002/2100 an expired login,
 * resperr the error text to show, respmsg a message to show on success.
 */
public class BaseResponse implements Serializable {

    private String respcd;
    private String respmsg;
    private String resperr;

    public String getRespcd() {
        return respcd;
    }

    public void setRespcd(String respcd) {
        this.respcd = respcd;
    }

    public String getRespmsg() {
        return respmsg;
    }

    public void setRespmsg(String respmsg) {
        this.respmsg = respmsg;
    }

    public String getResperr() {
        return resperr;
    }

    public void setResperr(String resperr) {
        this.resperr = resperr;
    }
}
