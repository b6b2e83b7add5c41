package net.belmelor.kfwknight.bean;

import java.util.List;

/**
 * Envelope whose data is a list of T: {"respcd":..,"respmsg":..,"resperr":..,"data":[T, ...]}.
 */
public class DataListResponse<T> extends BaseResponse {

    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
