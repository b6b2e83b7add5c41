/*
 * Callers read the outcome from data's status and kind, which are strings, so checks compare text
 * rather than numbers.
 */
package net.belmelor.kfwknight.bean;

/**
 * Envelope whose data only says what was done: {"data":{"status":..,"kind":..}}.
 */
public class SimpleResultBean extends BaseResponse {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String status;
        private String kind;

        public String getStatus() {
            return status;
        }

        public String getKind() {
            return kind;
        }
    }
}
