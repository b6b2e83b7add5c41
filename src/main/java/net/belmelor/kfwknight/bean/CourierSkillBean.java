package net.belmelor.kfwknight.bean;

/**
 * One skill of the courier profile (CourierInfoBean skills): its title is listed in share texts.
 */
public class CourierSkillBean {

    private String title;

    public String getTitle() {
        return title;
    }
}
