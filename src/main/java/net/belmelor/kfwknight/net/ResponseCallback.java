/*
 * Parses each answer with one shared Gson into a DataResponse whose data type is the subclass's
 * type argument. It then routes the result to the subclass: the two-argument onSuccess on success,
 * and the empty, overridable onFailure otherwise.
 */
package net.belmelor.kfwknight.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.okvolley.OkVolleyError;
import net.belmelor.okvolley.json.ResponseResult;

/**
 * Callback that hands on only the data of a {"respcd","respmsg","data":T} answer: onSuccess with
 * the data and respmsg on respcd "0000", onFailure on any other code, an empty answer or an error.
 */
public abstract class ResponseCallback<T> implements net.belmelor.okvolley.json.ResponseCallback<DataResponse<T>> {

    private static final Gson GSON = new Gson();

    /**
     * Kept for subclasses; nothing in this class reads it.
     */
    protected final Context context;

    public ResponseCallback(Context context) {
        this.context = context;
    }

    protected abstract void onSuccess(T data, String message);

    protected void onFailure() {
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public DataResponse<T> parseResponse(String json) {
        // Reads T from the direct superclass, so a subclass must extend ResponseCallback with a
        // concrete type, as an anonymous ResponseCallback<Foo> does. Otherwise the cast fails or T
        // stays a type variable.
        Type dataType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return GSON.fromJson(json, $Gson$Types.newParameterizedTypeWithOwner(null, DataResponse.class, dataType));
    }

    @Override
    public void onSuccess(ResponseResult<DataResponse<T>> result) {
        DataResponse<T> response = result.body;
        if (response != null && "0000".equals(response.getRespcd())) {
            onSuccess(response.getData(), response.getRespmsg());
        } else {
            onFailure();
        }
    }

    @Override
    public void onError(OkVolleyError error) {
        onFailure();
    }
}
