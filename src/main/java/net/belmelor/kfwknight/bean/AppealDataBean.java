package net.belmelor.kfwknight.bean;

/**
 * An order's timeout appeal as requestOrderAppeal answers it ({"kind":..,"status":..,"data":appeal}):
 * result 0 none / 1 under review or upheld / 2 refused, with the reason, the result text and the two photos.
 */
public class AppealDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int result;
        private String reason;
        private String result_text;
        private String fetch_pic;
        private String finish_pic;

        public int getResult() {
            return result;
        }

        public String getReason() {
            return reason;
        }

        public String getResult_text() {
            return result_text;
        }

        public String getFetch_pic() {
            return fetch_pic;
        }

        public String getFinish_pic() {
            return finish_pic;
        }
    }
}
