/*
 * Each type, given by its int type_id and status_type text, holds its own list of ReasonItem
 * entries, each an int problem_id with its reason text. A missing list reads as null, not empty.
 */
package net.belmelor.kfwknight.drd.bean;

import java.util.List;

/**
 * 问题件类型（运单状态）及其可选原因
 */
public class ProblemItem {

    private int type_id;
    private String status_type;
    private List<ReasonItem> reasons;

    public int getType_id() {
        return type_id;
    }

    public String getStatus_type() {
        return status_type;
    }

    public List<ReasonItem> getReasons() {
        return reasons;
    }

    public static class ReasonItem {
        private int problem_id;
        private String reason;

        public int getProblem_id() {
            return problem_id;
        }

        public String getReason() {
            return reason;
        }
    }
}
