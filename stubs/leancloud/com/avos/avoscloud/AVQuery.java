/*
 * Stand-in for LeanCloud's AVQuery: lists the objects of a class from the app's own server (the
 * host set in EasyConfig), at LeanCloud's REST path /1.1/classes/<class>, which answers
 * {"results": [ {...}, ... ]}. The callback runs on the main thread.
 */
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hjq.http.EasyConfig;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AVQuery<T extends AVObject> {

    private final String mClassName;

    public AVQuery(String className) {
        mClassName = className;
    }

    @SuppressWarnings("unchecked")
    public void findInBackground(final FindCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String url = EasyConfig.getInstance().getServer().getHost() + "/1.1/classes/" + mClassName;
                // The request carries no app id or key headers, unlike LeanCloud's own SDK, which
                // sends the app's X-LC-Id and X-LC-Key with each REST call.
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        throw new AVException(response.code(), response.message());
                    }
                    List<T> list = new ArrayList<>();
                    for (JsonElement item : JsonParser.parseString(response.body().string())
                            .getAsJsonObject().getAsJsonArray("results")) {
                        list.add((T) new AVObject(item.getAsJsonObject()));
                    }
                    main.post(() -> callback.done(list, null));
                }
            } catch (AVException e) {
                main.post(() -> callback.done(null, e));
            } catch (Exception e) {
                main.post(() -> callback.done(null, new AVException(-1, String.valueOf(e.getMessage()))));
            }
        }, "avquery").start();
    }
}
