package net.belmelor.kfwknight.bean;

/**
 * Data of the team create path: the new team's name and id.
 */
public class CreateTeamBean {

    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String ti;
        private String zid;

        public String getTi() {
            return ti;
        }

        public String getZid() {
            return zid;
        }
    }
}
