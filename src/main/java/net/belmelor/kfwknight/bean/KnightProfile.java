/*
 * Holds the courier's profile state read-only. The states, group_id and level are ints read
 * through getters; the two names and reason_reject are Strings.
 */
package net.belmelor.kfwknight.bean;

/**
 * The courier's state in the profile answer: work, audit, deposit and training states, names,
 * level and team.
 */
public class KnightProfile {

    /**
     * Int fields default to 0 when never set, so a 0 state can mean the value was absent as well
     * as a real 0.
     */
    private int group_id;
    private int courier_status;
    private int audit_status;
    private int guarantee_status;
    private int train_status;
    private String authname;
    private String name;
    private int level;
    /**
     * This String is null when never set.
     */
    private String reason_reject;

    public int getGroup_id() {
        return group_id;
    }

    public int getCourier_status() {
        return courier_status;
    }

    public int getAudit_status() {
        return audit_status;
    }

    public int getGuarantee_status() {
        return guarantee_status;
    }

    public int getTrain_status() {
        return train_status;
    }

    public String getAuthname() {
        return authname;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public String getReason_reject() {
        return reason_reject;
    }
}
