package net.belmelor.kfwknight.global.upgrde;

/**
 * Parameters for one download. index is both the notification id and the cancel tag, so concurrent
 * tasks need distinct indexes. path is the target directory and fileName is the file
 * inside it.
 */
public class DownloadTask {
    private int index ;
    private String url;
    private String title;
    private String fileName;
    private String path;
    private DownloadListener listener;

    public DownloadTask(int index, String url, String title, String fileName, String path, DownloadListener listener) {
        this.index = index;
        this.url = url;
        this.title = title;
        this.fileName = fileName;
        this.path = path;

        this.listener = listener;
    }

    public String getFileName() {
        return fileName;
    }

    public int getIndex() {
        return index;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
