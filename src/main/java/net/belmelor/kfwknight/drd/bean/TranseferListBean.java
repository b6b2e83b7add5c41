/*
 * One transfer person as an int user_id and a name string, read through getters only.
 */
package net.belmelor.kfwknight.drd.bean;

/**
 * 中转员
 */
public class TranseferListBean {

    private int user_id;
    private String name;

    public int getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }
}
