package net.belmelor.kfwknight.bean;

import java.util.List;

/**
 * The bank names a card can be bound to: {"data":{"data":["..", ..]}}.
 */
public class GetBankListBean extends BaseResponse {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<String> data;

        public List<String> getData() {
            return data;
        }
    }
}
