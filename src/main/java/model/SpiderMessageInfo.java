package model;

import java.io.Serializable;

/**
 * The "info_SPIDER_001" part of an old-template push (a take-away order): its number and text.
 */
public class SpiderMessageInfo implements Serializable {
    public String order_no;
    public String content;
}
