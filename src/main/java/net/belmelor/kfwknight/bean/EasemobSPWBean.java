package net.belmelor.kfwknight.bean;

/**
 * Answer of the chat password request: data.data is the courier's chat password (spw).
 */
public class EasemobSPWBean extends DataResponse<EasemobSPWBean.DataEntity> {

    public static class DataEntity {
        private String status;
        private String kind;
        private String data;

        public String getStatus() {
            return status;
        }

        public String getKind() {
            return kind;
        }

        public String getData() {
            return data;
        }
    }
}
