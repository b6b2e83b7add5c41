package net.belmelor.kfwknight.bean;

/**
 * The answer to grabOrder / grabOrderSet.
 */
public class GrabOrderRes extends BaseResponse {
    private GrabOrderData data;

    public GrabOrderData getData() {
        return data;
    }
}
