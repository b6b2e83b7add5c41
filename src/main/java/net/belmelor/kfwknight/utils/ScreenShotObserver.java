/*
 * Detects new screenshots by watching the MediaStore image tables and reports each screenshot's
 * file path once to a listener. startListening registers observers on the internal and external
 * image URIs. On each change while the app is in the foreground, the newest image row is read.
 * onNewImage reports that image only if it was taken after listening started and within the last
 * 10 seconds, fits the screen in either orientation, and has a screenshot keyword in its path. A
 * short list of recent paths stops repeat reports, and stopListening unregisters the observers and
 * clears this state so listening can start again.
 */
package net.belmelor.kfwknight.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class ScreenShotObserver {
    /**
     * These are the columns read from the newest row: the file path, the capture time in
     * milliseconds, and the pixel width and height.
     */
    private static final String[] PROJECTION = new String[]{
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.WIDTH,
            MediaStore.Images.ImageColumns.HEIGHT
    };
    /**
     * Each keyword is matched as a substring of the lowercased path, so the Latin entries must
     * stay lowercase to match.
     */
    private static final String[] SCREENSHOT_KEYWORDS = new String[]{
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap", "截屏", "截图", "超级截屏"
    };
    private static ScreenShotObserver instance;

    /**
     * This is static, so the first instance built in the process measures it once. It stays null
     * if the measurement fails.
     */
    private static Point screenRealSize;

    private MediaObserver internalObserver, externalObserver;
    private final Context context;
    private long startTime;

    private final List<String> recentPaths = new ArrayList<>();

    private OnScreenShotListener listener;

    /**
     * Observer callbacks arrive on the main thread, so listener calls and recentPaths updates
     * happen there.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface OnScreenShotListener {
        void onScreenshot(String path);
    }

    private ScreenShotObserver(Context context) {
        if (context == null)
            throw new IllegalArgumentException("The context must not be null.");
        // Keeps the application context so the long-lived singleton does not hold on to the
        // context passed in.
        this.context = context.getApplicationContext();
        if (screenRealSize == null) {
            screenRealSize = getScreenRealSize();
            if (screenRealSize != null) LogUtils.info("Screen Real Size: " + screenRealSize.x + " * " + screenRealSize.y);
            else LogUtils.warn("Get screen real size failed.");
        }
    }

    public static ScreenShotObserver getInstance(Context context) {
        // The instance is created on first use, and the first caller's context is then used for
        // the whole process.
        if (instance == null) instance = new ScreenShotObserver(context);
        return instance;
    }

    private Point getScreenRealSize() {
        Point size = null;
        try {
            size = new Point();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display d = wm.getDefaultDisplay();
            d.getRealSize(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public void startListening(OnScreenShotListener listener) {
        // A second call while a listener is set is ignored, along with its listener; call
        // stopListening first to switch listeners.
        if (this.listener != null) return;
        this.listener = listener;

        recentPaths.clear();
        // Images captured before this moment are never reported, so files that already exist do
        // not trigger the listener.
        startTime = System.currentTimeMillis();
        LogUtils.info("启动监听时间: " + startTime);

        Uri internalContentUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        internalObserver = new MediaObserver(internalContentUri, handler);
        Uri externalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        externalObserver = new MediaObserver(externalContentUri, handler);

        // The second argument is notifyForDescendants, which is on from API 28 so that changes on
        // child URIs of each table also trigger.
        boolean isQ = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
        context.getContentResolver().registerContentObserver(internalContentUri, isQ, internalObserver);
        context.getContentResolver().registerContentObserver(externalContentUri, isQ, externalObserver);
    }

    public void stopListening() {
        if (internalObserver != null) {
            try {
                context.getContentResolver().unregisterContentObserver(internalObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            internalObserver = null;
        }
        if (externalObserver != null) {
            try {
                context.getContentResolver().unregisterContentObserver(externalObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            externalObserver = null;
        }
        // Zeroing startTime and clearing listener restore the state that startListening checks, so
        // a later start works.
        startTime = 0L;
        recentPaths.clear();
        listener = null;
    }

    private boolean recordPath(String path) {
        // Returns true for a path already seen, so onNewImage skips it. When the list holds 20
        // entries, the five oldest are removed before adding, so it never holds more than 20.
        if (recentPaths.contains(path)) return true;
        if (recentPaths.size() >= 20)
            for (int i = 0; i < 5; i += 1) recentPaths.remove(0);
        recentPaths.add(path);
        return false;
    }

    private boolean isScreenshot(String path, long dateTaken, int width, int height) {
        // Rejects images captured before listening began or more than 10000 ms ago, such as an
        // image taken 12 seconds earlier.
        if (dateTaken < startTime || System.currentTimeMillis() - dateTaken > 10000) return false;
        Point size = screenRealSize;
        // Width and height must fit within the screen in portrait or landscape. This check is
        // skipped when the screen size is unknown.
        if (size != null && !((width <= size.x && height <= size.y) || (height <= size.x && width <= size.y)))
            return false;
        if (!TextUtils.isEmpty(path)) {
            path = path.toLowerCase();
            for (String keyWord : SCREENSHOT_KEYWORDS)
                if (path.contains(keyWord)) return true;
        }
        return false;
    }

    private void queryLatest(final Uri contentUri) {
        Cursor cursor = null;
        try {
            // Only the newest row is read: through query arguments on API 30+, otherwise the LIMIT
            // clause rides on the sort order.
            final String query = "date_added desc limit 1";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Bundle args = new Bundle();
                args.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS,
                        new String[]{MediaStore.Images.ImageColumns.DATE_ADDED});
                args.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
                args.putInt(ContentResolver.QUERY_ARG_LIMIT, 1);
                cursor = context.getContentResolver().query(contentUri, PROJECTION, args, null);
            } else cursor = context.getContentResolver().query(contentUri, PROJECTION, null, null, query);
            if (cursor == null) {
                LogUtils.error("Deviant logic.");
                return;
            }
            if (!cursor.moveToFirst()) {
                LogUtils.info("Cursor no data.");
                return;
            }

            int indexData = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int indexDateTaken = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
            int indexWidth = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
            int indexHeight = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);

            final String path = cursor.getString(indexData);
            final long dateTaken = cursor.getLong(indexDateTaken);
            int width, height;
            // When the provider has no width or height column, the size is read from the file
            // header instead.
            if (indexWidth >= 0 && indexHeight >= 0) {
                width = cursor.getInt(indexWidth);
                height = cursor.getInt(indexHeight);
            } else {
                final Point size = readImageSize(path);
                width = size.x;
                height = size.y;
            }
            onNewImage(path, dateTaken, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }
    }

    private Point readImageSize(String path) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, which fills outWidth and outHeight without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Point(options.outWidth, options.outHeight);
    }

    private void onNewImage(String path, long dateTaken, int width, int height) {
        if (!isScreenshot(path, dateTaken, width, height)) {
            LogUtils.warn("Media content changed, but not screenshot: " + "path = " + path + "; size = " + width + " * "
                    + height + "; date = " + dateTaken);
            return;
        }
        LogUtils.info("ScreenShot: path = " + path + "; size = " + width + " * " + height + "; date = " + dateTaken);
        // A path is reported only while a listener is set, and a path already recorded is not
        // reported again.
        if (listener != null && !recordPath(path)) listener.onScreenshot(path);
    }

    private class MediaObserver extends ContentObserver {
        private final Uri uri;

        public MediaObserver(Uri screenshotUri, Handler handler) {
            super(handler);
            this.uri = screenshotUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Changes while the app is in the background are logged and ignored, so screenshots
            // taken then are not reported.
            boolean mAppForeground = com.blankj.utilcode.util.AppUtils.isAppForeground();
            LogUtils.info("appForeground: ----- " + mAppForeground);
            if (mAppForeground) { // 应用在前台
                queryLatest(uri);
            } else LogUtils.info("onChange: app is not foreground ----");
        }
    }
}
