package net.belmelor.kfwknight.bean;

/**
 * Envelope whose data is one T: {"respcd":..,"respmsg":..,"resperr":..,"data":T}.
 */
public class DataResponse<T> extends BaseResponse {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
