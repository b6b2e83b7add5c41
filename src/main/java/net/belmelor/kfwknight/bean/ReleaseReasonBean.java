package net.belmelor.kfwknight.bean;

import java.util.Map;

/**
 * The reasons a courier may give for releasing an order (releaseReason): reason_type maps each
 * reason id to its text.
 */
public class ReleaseReasonBean {
    public Map<String, String> reason_type;
}
