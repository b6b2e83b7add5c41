package net.belmelor.kfwknight.bean;

/**
 * Answer of the insure path (ApiConstant.insure): data holds the new policy; a purchase counts as
 * done when data is present.
 */
public class AddInsuranceBean extends BaseResponse {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
    }
}
