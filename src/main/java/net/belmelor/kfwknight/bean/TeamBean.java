package net.belmelor.kfwknight.bean;

/**
 * Data of the team info path used by the team edit page: logo index (as text), name and slogan.
 */
public class TeamBean {

    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String logo;
        private String ti;
        private String slg;

        public String getLogo() {
            return logo;
        }

        public String getTi() {
            return ti;
        }

        public String getSlg() {
            return slg;
        }
    }
}
