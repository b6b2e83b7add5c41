/*
 * Models a response carrying a kind label and a list of BonusTask records, nested as
 * BonusTaskBean.data and then DataEntity.data. Each level is a plain holder: setters store
 * references as given and getters hand back the same objects, so a caller changing a returned list
 * changes the held one. Any level never set reads as null, so callers must check getData() before
 * going deeper.
 */
package net.belmelor.kfwknight.bean;

import java.util.List;

public class BonusTaskBean extends BaseResponse {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        private List<BonusTask> data;
        private String kind;

        public List<BonusTask> getData() {
            return data;
        }

        public String getKind() {
            return kind;
        }

        public void setData(List<BonusTask> data) {
            this.data = data;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }
    }

    /**
     * Six fields with a t prefix; the int ones default to 0 and the String ones to null when never
     * set, so callers cannot tell an absent int from a real 0.
     */
    public static class BonusTask {

        private int tAc;
        private int tCc;
        private String tDesc;
        private String tEnd;
        private int tId;
        private int tSt;

        public int gettAc() {
            return tAc;
        }

        public int gettCc() {
            return tCc;
        }

        public String gettDesc() {
            return tDesc;
        }

        public String gettEnd() {
            return tEnd;
        }

        public int gettId() {
            return tId;
        }

        public int gettSt() {
            return tSt;
        }

        public void settAc(int tAc) {
            this.tAc = tAc;
        }

        public void settCc(int tCc) {
            this.tCc = tCc;
        }

        public void settDesc(String tDesc) {
            this.tDesc = tDesc;
        }

        public void settEnd(String tEnd) {
            this.tEnd = tEnd;
        }

        public void settId(int tId) {
            this.tId = tId;
        }

        public void settSt(int tSt) {
            this.tSt = tSt;
        }
    }
}
