package net.belmelor.kfwknight.bean;

/**
 * Data of the team rule path: the rule text of one rule page.
 */
public class TeamCreateBean {

    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String rule;

        public String getRule() {
            return rule;
        }
    }
}
