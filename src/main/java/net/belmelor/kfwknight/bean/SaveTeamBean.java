package net.belmelor.kfwknight.bean;

/**
 * Data of the team save path: the saved team's name and id.
 */
public class SaveTeamBean {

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
