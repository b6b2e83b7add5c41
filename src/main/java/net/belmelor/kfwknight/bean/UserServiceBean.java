package net.belmelor.kfwknight.bean;

import java.util.List;

/**
 * A service the courier offers: title, description and pictures (first one is the share image).
 */
public class UserServiceBean {

    private String title;
    private String desc;
    private List<String> pics;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public List<String> getPics() {
        return pics;
    }
}
