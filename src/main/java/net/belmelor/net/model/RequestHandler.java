/*
 * Converts raw OkHttp outcomes into what callers asked for, as the handler implementing IRequestHandler.
 * requestSuccess picks the result by the requested Type: the raw Response, headers, body, bytes,
 * stream, Bitmap, text, or a Gson-parsed object. Parsed HttpData is then checked for success,
 * token failure or a business error. requestFail and downloadFail turn low-level exceptions into
 * HttpException subclasses with localized messages from the application's resources. readCache and
 * writeCache supply and store nothing, and clearCache empties the MMKV store from
 * HttpCacheManager.
 */
package net.belmelor.net.model;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonSyntaxException;
import com.hjq.http.exception.CancelException;
import com.hjq.http.exception.DataException;
import com.hjq.http.exception.FileMd5Exception;
import com.hjq.http.exception.HttpException;
import com.hjq.http.exception.NetworkException;
import com.hjq.http.exception.NullBodyException;
import com.hjq.http.exception.ResponseException;
import com.hjq.http.exception.ServerException;
import com.hjq.http.exception.TimeoutException;
import com.hjq.http.request.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import com.hjq.gson.factory.GsonFactory;

import net.belmelor.net.R;
import net.belmelor.net.exception.ResultException;
import net.belmelor.net.exception.TokenException;

import com.hjq.http.config.IRequestHandler;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * desc   : 请求结果处理类
 */
public final class RequestHandler implements IRequestHandler {

    /**
     * 应用实例
     */
    private final Application application;
    /**
     * token 失效监听
     */
    private final TokenFailListener listener;

    public RequestHandler(Application application, TokenFailListener listener) {
        this.application = application;
        this.listener = listener;
    }

    /**
     * 失败的回调
     */
    @Override
    @NonNull
    public Exception requestFail(@NonNull HttpRequest<?> request, @NonNull Exception e) {
        // Exceptions already in the HttpException family pass through unchanged.
        if (e instanceof HttpException) {
            return e;
        }
        // SocketTimeoutException and UnknownHostException are both IOExceptions. They must be
        // tested before the IOException branch, or they would be reported as cancellations.
        if (e instanceof SocketTimeoutException) {
            return new TimeoutException(application.getString(R.string.http_server_out_time), e);
        }
        if (e instanceof UnknownHostException) {
            ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A failed lookup while a network is connected is blamed on the server; with no
            // connected network it is reported as a network error.
            if (networkInfo != null && networkInfo.isConnected()) {
                // 有网络
                return new ServerException(application.getString(R.string.http_server_error), e);
            } else {
                // 没有网络
                return new NetworkException(application.getString(R.string.http_network_error), e);
            }
        }
        // Any other IO failure is reported as a cancelled request.
        if (e instanceof IOException) {
            return new CancelException(application.getString(R.string.http_request_cancel), e);
        }
        return new HttpException(e.getMessage(), e);
    }

    /**
     * 成功的回调
     * HttpData<实体类>
     * 字节数组
     * 字节流
     * Bitmap
     * String
     * Gson
     */
    @NonNull
    @Override
    public Object requestSuccess(@NonNull HttpRequest<?> request, @NonNull Response response,
                                 @NonNull Type type) throws Exception {
        // Checked before the status test, so a caller asking for Response also gets non-2xx
        // responses.
        if (Response.class.equals(type)) {
            return response;
        }
        if (!response.isSuccessful()) {
            throw new ResponseException(String.format(application.getString(R.string.http_response_error),
                    response.code(), response.message()), response);
        }

        if (Headers.class.equals(type)) {
            return response.headers();
        }

        // Every type below needs a body, so a null body fails here for all of them.
        ResponseBody body = response.body();
        if (body == null) {
            throw new NullBodyException(application.getString(R.string.http_response_null_body));
        }
        if (ResponseBody.class.equals(type)) {
            return body;
        }

        // 如果是数组类型，则返回字节数据
        if (type instanceof GenericArrayType) {
            // Only byte[] is served this way; other array types fall through to text reading and
            // Gson parsing.
            if (byte.class.equals(((GenericArrayType) type).getGenericComponentType())) {
                return body.bytes();
            }
        }
        // 如果是流类型，则返回字节流
        if (InputStream.class.equals(type)) {
            return body.byteStream();
        }

        if (Bitmap.class.equals(type)){
            return BitmapFactory.decodeStream(body.byteStream());
        }

        // string() consumes the body, so the text is kept and used both for the String result and
        // for parsing.
        String text;
        try {
            text = body.string();
        } catch(IOException e) {
            throw new DataException(application.getString(R.string.http_data_explain_error), e);
        }
        com.hjq.http.EasyLog.printJson(request, text);

        if (String.class.equals(type)) {
            return text;
        }

        Object result;
        try {
            // JSON syntax errors become DataException; other exceptions from parsing propagate as
            // thrown.
            result = GsonFactory.getSingletonGson().fromJson(text, type);
        } catch(JsonSyntaxException e) {
            throw new DataException(application.getString(R.string.http_data_explain_error), e);
        }

        // Headers are attached before the code is checked, so the HttpData inside a
        // ResultException carries them too.
        if (result instanceof HttpData) {
            ((HttpData)result).setHeaders(response.headers());
            if (((HttpData)result).isRequestSuccess()) {
                return result;
            } else if (((HttpData)result).isTokenFailure()) {
                Log.d("RequestHandler", "REQUEST ==== token fail ---- url = " + request.getRequestApi());
                // The listener is optional; when present, it is notified before the TokenException
                // is thrown.
                if (listener != null) {
                    listener.onTokenFail();
                }
                throw new TokenException(application.getString(R.string.http_token_error));
            } else {
                // Prefers resperr; when that is null or empty, the respmsg text becomes the
                // exception message.
                String errorMsg = TextUtils.isEmpty(((HttpData<?>)result).getMessage()) ? ((HttpData<?>)result).getRespMsg() : ((HttpData<?>)result).getMessage();
                // 请求失败，抛出一个自定义异常
                throw new ResultException(errorMsg, (HttpData<?>)result);
            }
        }
        return result;
    }

    @Override
    public void clearCache() {
        // Empties both the in-memory cache and every stored key, including the saved cookie.
        HttpCacheManager.getMMkv().clearMemoryCache();
        HttpCacheManager.getMMkv().clearAll();
    }

    /**
     * 读取缓存
     */
    @Nullable
    @Override
    public Object readCache(@NonNull HttpRequest<?> request, @NonNull Type type, long cacheTime) {
        // Always null, so no cached result is ever offered.
        return null;
    }

    /**
     * 写入缓存
     */
    @Override
    public boolean writeCache(@NonNull HttpRequest<?> request, @NonNull Response response, @NonNull Object result) {
        // Returns false on every call; nothing is stored.
        return false;
    }

    @Override
    @NonNull
    public Exception downloadFail(@NonNull HttpRequest<?> request, @NonNull Exception e) {
        // Download errors of these three kinds keep their type and only get a localized message.
        // Anything else goes through requestFail's mapping.
        if (e instanceof ResponseException) {
            Response response = ((ResponseException)e).getResponse();
            ((ResponseException)e).setMessage(String.format(application.getString(R.string.http_response_error),
                    response.code(), response.message()));
            return e;
        }
        if (e instanceof NullBodyException) {
            ((NullBodyException)e).setMessage(application.getString(R.string.http_response_null_body));
            return e;
        }
        if (e instanceof FileMd5Exception) {
            ((FileMd5Exception)e).setMessage(application.getString(R.string.http_response_md5_error));
            return e;
        }
        return requestFail(request, e);
    }

    public interface TokenFailListener {
        void onTokenFail();
    }
}
