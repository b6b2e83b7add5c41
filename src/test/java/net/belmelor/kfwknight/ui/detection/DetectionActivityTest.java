/*
 * Sets every state the environment check reads to passing in deviceAllGood, using Robolectric
 * shadows of the system services. Each test then flips some of those states and reruns the check
 * with runCheck. runCheck clicks recheck and polls until the top text leaves its in-progress
 * value. item finds results by title in the adapter's data, so the assertions don't depend on the
 * order of the list.
 */
package net.belmelor.kfwknight.ui.detection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.UtilsFileProvider;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.detection.DetectionItem;
import net.belmelor.kfwknight.detection.DetectionAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The environment check reports GPS, network, volume, battery and notification states
 * read from the framework, and a failed item opens its settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DetectionActivityTest {

    /**
     * The application context, shared by setup and tests for reaching system services.
     */
    private Context app;

    @Before
    public void deviceAllGood() {
        app = RuntimeEnvironment.getApplication();
        // the system creates the manifest's providers at start (Robolectric doesn't): utilcode's sets its app
        Robolectric.setupContentProvider(UtilsFileProvider.class);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), true);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDataEnabled(true);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Music volume at its maximum, so the volume item passes unless a test lowers it.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        shadowOf((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(true);
    }

    /**
     * Clicks recheck and then polls every 100 ms for up to 20 seconds, idling the main looper each
     * time. The do-while idles at least once even if the text has already changed. On timeout it
     * returns anyway and leaves the assertions to fail.
     */
    private DetectionActivity runCheck() throws InterruptedException {
        DetectionActivity activity = Robolectric.buildActivity(DetectionActivity.class).setup().get();
        activity.findViewById(R.id.tv_recheck).performClick();
        TextView top = activity.findViewById(R.id.tv_top_text);
        long end = System.currentTimeMillis() + 20000;
        do {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        } while ("正在检测中".contentEquals(top.getText()) && System.currentTimeMillis() < end);
        return activity;
    }

    /**
     * A missing title throws AssertionError with the title in it, so the failure says which item
     * was absent.
     */
    private static DetectionItem item(DetectionActivity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        for (DetectionItem item : ((DetectionAdapter) list.getAdapter()).getData()) {
            if (title.equals(item.title)) return item;
        }
        throw new AssertionError("no item " + title);
    }

    @Test
    public void gpsOffIsReportedAndEverythingElsePasses() throws Exception {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        DetectionActivity activity = runCheck();

        assertEquals("检测有异常", ((TextView) activity.findViewById(R.id.tv_top_text)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The check reports five items, one for each state set in deviceAllGood.
        assertEquals(5, list.getAdapter().getItemCount());
        DetectionItem gps = item(activity, "定位权限");
        assertEquals(false, gps.passed);
        assertEquals("您的定位权限未开启，将严重影响接单", gps.description);
        for (String title : new String[]{"网络信号", "声音检测", "后台运行", "通知权限"}) {
            assertTrue(title, item(activity, title).passed);
        }
    }

    @Test
    public void allGoodThenLowVolumeAndNotificationsOff() throws Exception {
        DetectionActivity activity = runCheck();
        assertEquals("检测正常", ((TextView) activity.findViewById(R.id.tv_top_text)).getText().toString());
        assertEquals("所有检测结果正常", ((TextView) activity.findViewById(R.id.tv_detect_desc)).getText().toString());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Volume 0 on the music stream makes the volume item fail on the second run.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        shadowOf((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        activity = runCheck();
        assertEquals("您的媒体音量过小，请调整音量", item(activity, "声音检测").description);
        DetectionItem notification = item(activity, "通知权限");
        assertEquals(false, notification.passed);

        // tapping the failed notification item opens the notification settings
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        int position = ((DetectionAdapter) list.getAdapter()).getData().indexOf(notification);
        // A RecyclerView creates view holders only after layout, and 4000 pixels is tall enough
        // that all five rows are bound; without this findViewHolderForAdapterPosition returns
        // null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The started intent must name the notification settings action and carry this app's
        // package.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.getAction());
        assertEquals(app.getPackageName(), started.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}
