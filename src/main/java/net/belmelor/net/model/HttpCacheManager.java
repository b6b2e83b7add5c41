/*
 * Keeps one lazily created MMKV store with id http_cache_id, which holds the cookie string and is
 * wiped by RequestHandler.clearCache. Also builds cache keys from a request's parameters.
 */
package net.belmelor.net.model;

import androidx.annotation.NonNull;

import com.hjq.http.request.HttpRequest;
import com.tencent.mmkv.MMKV;

import com.hjq.gson.factory.GsonFactory;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : http 缓存管理类
 */
public final class HttpCacheManager {

    /** MMKV 对象 */
    private static volatile MMKV sMMkv;

    /**
     * 获取请求缓存的唯一标识
     */
    public static String generateCacheKey(@NonNull HttpRequest<?> request) {
        IRequestApi params = request.getRequestApi();
        // The key is the literal prefix, the API and the JSON form of the parameters, joined by
        // newlines, so equal parameters on the same API give equal keys.
        return "用户 id"  + "\n" + params.getApi() + "\n" +
                GsonFactory.getSingletonGson().toJson(params);
    }

    public static MMKV getMMkv() {
        // Re-checked under the lock so that concurrent first calls open the store only once.
        if (sMMkv == null) {
            synchronized (RequestHandler.class) {
                if (sMMkv == null) {
                    sMMkv = MMKV.mmkvWithID("http_cache_id");
                }
            }
        }
        return sMMkv;
    }

    public static String getCookie(){
        return getMMkv().getString("http_cookie_jar", "");
    }

    public static String  getCookiePure(){
        String rawCookie = getMMkv().getString("http_cookie_jar", "");
        // Strips the cookie name and path attribute, so QFUSERSESSION=abc; path=/ becomes abc.
        rawCookie = rawCookie.replace("QFUSERSESSION=", "");
        rawCookie = rawCookie.replace("; path=/", "");
        return  rawCookie;
    }

    public static void saveCookie(String cookie){
        getMMkv().putString("http_cookie_jar",cookie);
    }
}
