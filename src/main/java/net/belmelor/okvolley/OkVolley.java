package net.belmelor.okvolley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;

import net.belmelor.okvolley.json.JsonRequest;
import net.belmelor.okvolley.json.JsonRequestListener;
import net.belmelor.okvolley.json.JsonResponse;
import net.belmelor.okvolley.json.ResponseCallback;
import net.belmelor.okvolley.json.ResponseResult;

import okhttp3.OkHttpClient;

public class OkVolley {
    private static volatile OkVolley instance;
    private RequestQueue requestQueue;
    private boolean debugEnabled = false;

    private OkVolley(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    /**
     * Throws until init has run; nothing is created lazily here.
     */
    public static OkVolley getInstance() {
        if (instance == null) {
            throw new IllegalStateException("should call OkVolley.init() first.");
        }
        return instance;
    }

    /**
     * Double-checked lock, so only the first call builds the queue, and later calls with another
     * provider are ignored. The context is not used.
     */
    public static void init(Context context, ClientProvider clientProvider) {
        if (instance == null) {
            synchronized (OkVolley.class) {
                if (instance == null) {
                    RequestQueue requestQueue = new RequestQueue(new NoCache(), new OkHttpStack(clientProvider));
                    requestQueue.start();
                    instance = new OkVolley(requestQueue);
                }
            }
        }
    }

    /**
     * Takes the clients from an OkClientProvider: its https client (which trusts the pinned
     * certificate of a known https host, and anything else as usual) serves every request.
     */
    public static void init(Context context, final OkClientProvider clientProvider) {
        init(context, new ClientProvider() {
            @Override
            public OkHttpClient getClient() {
                return clientProvider.httpsClient();
            }

            @Override
            public OkHttpClient getStreamingClient() {
                return clientProvider.httpClient();
            }
        });
    }

    public void addRequest(Request request) {
        addRequestWithTag(request, null);
    }

    public void addRequestWithTag(Request request, Object tag) {
        if (tag != null) {
            request.setTag(tag);
        }
        requestQueue.add(request);
    }

    /**
     * A null tag is ignored rather than passed to the queue.
     */
    public void cancelAll(Object tag) {
        if (tag != null) {
            requestQueue.cancelAll(tag);
        }
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public <T> Request sendJsonRequest(OkRequest okRequest, ResponseCallback<T> callback) {
        return sendJsonRequestWithTag(okRequest, callback, null);
    }

    public <T> Request sendJsonRequestWithTag(OkRequest okRequest, ResponseCallback<T> callback,
                                  Object tag) {
        JsonRequest jsonRequest = new JsonRequest<>(okRequest, callback);
        // Fires on the calling thread before the request is queued.
        callback.onRequestStart();
        addRequestWithTag(jsonRequest, tag);
        return jsonRequest;
    }

    /**
     * Clearing the instance lets init build a fresh queue. The old queue is not stopped here, as
     * holders of getRequestQueue (ImageDownloader) keep using it, and the new instance starts with
     * debug disabled.
     */
    public void reinit(Context context, ClientProvider clientProvider) {
        synchronized (OkVolley.class) {
            instance = null;
            init(context, clientProvider);
        }
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    /**
     * Sends a request built through NetHelper and hands its result to a JsonRequestListener.
     */
    public <T> Request jsonRequest(HttpRequest request, final JsonRequestListener<T> listener) {
        return sendJsonRequest(request.getOkRequest(), new ResponseCallback<T>() {
            @Override
            public void onRequestStart() {
                listener.onRequestStart();
            }

            @Override
            public T parseResponse(String json) throws Throwable {
                return listener.parseResponse(json);
            }

            @Override
            public void onSuccess(ResponseResult<T> result) {
                listener.onSuccess(new JsonResponse<>(result.body, result.headers, result.statusCode,
                        result.costTime));
            }

            @Override
            public void onError(OkVolleyError error) {
                listener.onError(new HttpError(error.statusCode, error.getCause()));
            }
        });
    }
}
