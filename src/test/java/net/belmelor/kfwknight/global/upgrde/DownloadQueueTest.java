/*
 * Drives the upgrade download from enqueue to its final listener callback under the plain
 * Application. The queue must start DownService through the application context. The test takes
 * that intent from the shadow application, builds and starts the service itself, then alternates
 * draining the main looper with short sleeps until the listener records a completion or an error.
 * Both tests check that a failed download ends with an error event.
 */
package net.belmelor.kfwknight.global.upgrde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;


import net.belmelor.kfwknight.testing.CourierServerRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The upgrade's download step: its APK download runs in DownService; one that cannot reach
 * the server reports the failure to the upgrade's listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the plain Application, without KfwApplication's start
public class DownloadQueueTest {

    /**
     * A copy-on-write list because the polling loop reads the events while callbacks may add to
     * them from another thread.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Volatile so that a file set by a callback on another thread is seen by the test thread.
     */
    private volatile File downloaded;

    private final DownloadListener listener = new DownloadListener() {
        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onProgress(int progress) {
            events.add("progress " + progress);
        }

        @Override
        public void onComplete(File file) {
            downloaded = file;
            events.add("complete");
        }

        @Override
        public void onCancel() {
            events.add("cancel");
        }

        @Override
        public void onError(int errorType, String errorMessage) {
            // The error message is part of the event, so tests compare the exact text "error
            // download fail".
            events.add("error " + errorMessage);
        }
    };

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MainThreadPoster.getInstance().init();
        // The queue is given the Application whose shadow records the service start that
        // runDownload reads.
        DownloadQueue.getInstance().init(app);
    }

    /** Runs the service the queue started and waits until the download ends. */
    private void runDownload(String url, File dir) throws InterruptedException {
        DownloadQueue.getInstance().enqueue(url, "kfwknight", "kfwknight.apk", dir.getPath(), listener);
        // Checking the component makes sure the queue started DownService and not some other
        // service.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run started services by itself; this delivers the intent with flags
        // 0 and start id 1.
        Robolectric.buildService(DownService.class, started).create().startCommand(0, 1);
        // At most 200 rounds of 50 ms, about 10 seconds. Searching the list's string form stops
        // the loop on any error event, whatever its message. On timeout the method returns quietly
        // and the test's assertions fail instead.
        for (int i = 0; i < 200 && !events.contains("complete") && !events.toString().contains("error"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void unreachableServerReportsFailure() throws Exception {
        // A loopback port the test expects nothing to answer on.
        runDownload("http://127.0.0.1:1/download/app.apk", new File(app.getFilesDir(), "apk"));

        assertEquals("start", events.get(0));
        // Progress events may come between the first event and the last; only the two ends are
        // checked.
        assertEquals("error download fail", events.get(events.size() - 1));
    }

    @Test
    public void missingFileOnTheServerReportsFailureNotADownload() throws Exception {
        runDownload(CourierServerRule.server().url() + "download/missing.apk", new File(app.getFilesDir(), "apk"));

        assertEquals("error download fail", events.get(events.size() - 1));
        // onComplete was never called, so no file was reported as downloaded.
        assertNull(downloaded);
    }
}
