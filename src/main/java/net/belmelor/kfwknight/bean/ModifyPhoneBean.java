package net.belmelor.kfwknight.bean;

/**
 * Data of the revise mobile path: the newly bound mobile.
 */
public class ModifyPhoneBean {

    private String mobile;

    public String getMobile() {
        return mobile;
    }
}
