package net.belmelor.kfwknight.bean;

/**
 * Answer of the work-state switch: the courier's state after the switch.
 */
public class StatusSwitchBean extends BaseResponse {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private int current_status;

        public int getCurrent_status() {
            return current_status;
        }
    }
}
