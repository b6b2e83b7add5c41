package net.belmelor.kfwknight.bean;

/**
 * Data of the update check: the newest version code, the apk url, its notes, and the mode
 * (0 optional, 1 forced, 2 optional and not asked again that day, 3 prompted).
 */
public class CheckAppUpdateBean {

    public int version;
    public String url;
    public String desc;
    public int mode;
}
