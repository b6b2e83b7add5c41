package net.belmelor.net.api.bean;

import java.io.Serializable;

/**
 * A label shown on an order (热门, 新单, 指定骑士可见, 已保险 ...).
 */
public class Tag implements Serializable {
    public String name;
    public String color;
}
