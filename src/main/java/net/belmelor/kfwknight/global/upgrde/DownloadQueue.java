package net.belmelor.kfwknight.global.upgrde;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.LinkedList;

/**
 * Process-wide singleton. init must supply a context before enqueue, because each download is
 * started with it.
 */
public class DownloadQueue {

    Context context;

    @SuppressLint("StaticFieldLeak")
    static volatile DownloadQueue INSTANCE = new DownloadQueue();

    LinkedList<DownloadTask> queue = new LinkedList<>();

    /**
     * Drops the finished head of the queue and starts the next one. An empty queue is a no-op.
     */
    private void startNext() {
        if (queue.size() <= 0) {
            return;
        }
        queue.removeFirst();
        if (queue.size() <= 0) {
            return;
        }
        DownloadTask task = queue.getFirst();
        startDownload(task);
    }

    public static DownloadQueue getInstance() {
        return INSTANCE;
    }

    private void startDownload(DownloadTask task) {
        // Completion, cancellation and error all advance the queue, so one failed download does
        // not stall the rest.
        DownService.startDownloadService(context, task, new DownloadResultListener() {
            @Override
            public void onComplete() {
                startNext();
            }

            @Override
            public void onCancel() {
                startNext();
            }

            @Override
            public void onError(int code, String message) {
                startNext();
            }
        });
    }

    public void init(Context context) {
        this.context = context;
    }

    public void enqueue(String url, String title, String fileName, String path, DownloadListener downloadListener) {
        // The task id is the current time in seconds cast to int. Two tasks enqueued in the same
        // second share an id.
        DownloadTask task = new DownloadTask((int) (System.currentTimeMillis() / 1000), url, title, fileName, path, downloadListener);
        // With nothing running, the task starts immediately; the running task stays at the head of the queue.
        if (queue.size() <= 0) {
            queue.add(task);
            startDownload(task);
        } else {
            queue.add(task);
        }
    }
}
