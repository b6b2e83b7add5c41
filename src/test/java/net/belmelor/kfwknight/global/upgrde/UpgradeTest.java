package net.belmelor.kfwknight.global.upgrde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Job 48: the main screen's update check finds a newer version on the server stand-in, the prompt
 * shows, the apk downloads and its install is handed to the system; no prompt when the server has
 * no newer version.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    @Rule
    public CourierServerRule server = new CourierServerRule();

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            // the progress dialog's runner animates without end: the main looper runs a few tasks at a time
            for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    private static Fragment prompt(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(UpgradeDialogFragment.TAG);
    }

    @Test
    public void newerVersionIsPromptedDownloadedAndHandedToTheInstaller() throws Exception {
        server.state().section("config").addProperty("version_code", 2);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> prompt(main) != null);
        assertNotNull(prompt(main));

        prompt(main).requireView().findViewById(R.id.btn_upgrade).performClick();
        // the system runs the download service the app starts (the looper stays paused: creating
        // the service would otherwise run the runner's endless animation)
        shadowOf(Looper.getMainLooper()).pause();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Robolectric.buildService(DownService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        await(() -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith(".apk"));
    }

    @Test
    public void noNewerVersionNoPrompt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        long end = System.currentTimeMillis() + 3000;
        await(() -> System.currentTimeMillis() > end);
        assertNull(prompt(main));
    }
}
