package net.belmelor.kfwknight.bean;

/**
 * A takeaway platform a merchant is bound to (Meituan, Eleme, Baidu): its pid, the query field
 * type and the text naming the code the courier types (e.g. "美团订单号").
 */
public class TakeawayPlatform {

    private int pid;
    private int type;
    private String desc;

    public int getPid() {
        return pid;
    }

    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
