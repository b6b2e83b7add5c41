package net.belmelor.kfwknight.bean;

/**
 * Answer of the receive-a-bonus-task path (ApiPaths.taskReceive): data.msg is the text shown to
 * the courier.
 */
public class TaskReceiveBean extends BaseResponse {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
