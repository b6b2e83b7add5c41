package net.belmelor.kfwknight.bean;

/**
 * The courier's order counts (getCountInfo) as one envelope.
 */
public class GetCountRes extends BaseResponse {
    private GetCountData data;

    public GetCountData getData() {
        return data;
    }
}
