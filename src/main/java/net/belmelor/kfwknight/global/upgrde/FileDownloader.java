/*
 * Downloads one URL to a file with OkHttp, streaming the body to disk in 2048-byte chunks and
 * reporting percent and megabyte progress through DownloadCallback. Each request carries a
 * caller-chosen string tag, which cancelByTag matches to cancel queued or running calls. One
 * shared instance, created on the first getInstance call, holds the client.
 */
package net.belmelor.kfwknight.global.upgrde;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {

    private final okhttp3.OkHttpClient httpClient;
    private static FileDownloader instance;

    public FileDownloader() {
        this.httpClient = new okhttp3.OkHttpClient();
    }

    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    /**
     * Both lists are checked because a call still waiting in the dispatcher queue is not yet
     * running, and a running call has left the queue.
     */
    public void cancelByTag(String tag) {
        for (okhttp3.Call call : httpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (okhttp3.Call call : httpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Returns at once. The callbacks run later on an OkHttp worker thread, and the download ends
     * with onComplete or onError.
     */
    public void download(String url, String filePath, String fileName, String tag, DownloadCallback callback) {
        Request request = new Request.Builder()
                .url(url)
                .tag(tag)
                .build();

        httpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(@NonNull okhttp3.Call call, @NonNull Response response) {
                InputStream inputStream = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;

                File dir = new File(filePath);
                // The result of mkdirs is not checked; if the directory still does not exist,
                // opening the output stream fails and is reported through onError.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File saveFile = new File(dir,fileName);
                try {
                    // A non-2xx status is turned into an error before the output file is opened.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected HTTP status " + response.code());
                    }
                    inputStream = response.body().byteStream();
                    // contentLength is -1 when the server sends no length, which keeps progress at
                    // 0 and max at 0.
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(saveFile);
                    long sum = 0;
                    while ((len = inputStream.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;

                        // Example: 5,242,880 of 10,485,760 bytes gives 0.5 × 100 = 50.
                        int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;

                        // Whole megabytes rounded down, so 1,572,864 bytes reads as 1.
                        int current = (int)(sum/(1024*1024));
                        int max = (int)(total/(1024*1024));

                        callback.onProgress(progress, current, max);
                    }
                    fos.flush();
                    // Runs after the flush but before the finally block closes both streams.
                    callback.onComplete(saveFile);
                } catch (Exception e) {
                    callback.onError(e);
                } finally {
                    try {
                        if (inputStream != null) inputStream.close();
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public interface DownloadCallback {
        void onError(Exception e);
        void onProgress(int progress, int current, int max);
        void onComplete(File f);
    }
}
