package net.belmelor.kfwknight.net;

import android.content.Context;

import net.belmelor.kfwknight.bean.BaseResponse;

/**
 * The name the settings fragments give BaseResponseCallback for their ApiRequests calls.
 */
public abstract class HttpCallback<T extends BaseResponse> extends BaseResponseCallback<T> {

    public HttpCallback(Context context) {
        super(context);
    }
}
