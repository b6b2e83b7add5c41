/*
 * Runs the whole update flow from MainActivity against the CourierServerRule server. Each test
 * logs in by cookie and stored user id, then lets the main screen's update check run. await polls
 * a condition while sleeping and moving the main looper clock forward in 100 ms steps, for up to
 * 20 seconds, so both network answers and delayed UI work get through. started reads started
 * intents until one matches, passing over those the app starts for other reasons. The upgrade
 * prompt is found by its fragment tag.
 */
package net.belmelor.kfwknight.global.upgrde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import net.belmelor.baselib.network.NetHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.drd.utils.PrefUtil;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * The main screen's update check finds a newer version on the server stand-in, the prompt
 * shows, the apk downloads and its install is handed to the system; no prompt when the server has
 * no newer version.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    @Rule
    public CourierServerRule server = new CourierServerRule();

    @Before
    public void courierLoggedIn() {
        NetHelper.setCookie(server.cookieFor("13800000001"));
        PrefUtil.applyInt("user_id", 1001);
        CourierServerRule.handKnightService();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // A 20-second deadline. await returns quietly on timeout, so the caller's assertion is
        // what fails.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            // idleFor moves the looper clock forward as well as running due tasks, so delayed
            // posts fire during the wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The first intent the app starts that is wanted, passing over the others. */
    private static Intent started(Supplier<Intent> next, Predicate<Intent> wanted) throws InterruptedException {
        // A one-element array, because the lambda can only capture effectively final locals but
        // must hand back the match.
        Intent[] found = new Intent[1];
        await(() -> {
            // Intents are taken until a match is found or none are left. Those that do not match
            // are used up, and the next round of await reads only newer ones.
            for (Intent i; found[0] == null && (i = next.get()) != null; ) {
                if (wanted.test(i)) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static Fragment prompt(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(UpgradeDialogFragment.TAG);
    }

    @Test
    public void newerVersionIsPromptedDownloadedAndHandedToTheInstaller() throws Exception {
        // The server now reports version_code 2, which the test treats as a newer version.
        server.state().section("config").addProperty("version_code", 2);
        // Lets the app request package installs, so the flow can reach the install intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> prompt(main) != null);
        // Still needed after await, since await does not fail when the prompt never shows.
        assertNotNull(prompt(main));

        // the progress dialog's runner restarts every frame: frames now come only as await moves the clock
        ShadowChoreographer.setPaused(true);
        prompt(main).requireView().findViewById(R.id.btn_upgrade).performClick();
        // the system runs the download service the app starts
        Intent download = started(shadowOf(RuntimeEnvironment.getApplication())::getNextStartedService,
                i -> new ComponentName(main, DownService.class).equals(i.getComponent()));
        // As in the download test, the started service is created and given one start command by
        // hand.
        Robolectric.buildService(DownService.class, download).create().startCommand(0, 1);
        // The hand-off to the installer is an ACTION_VIEW intent carrying the APK's type and a
        // path ending in .apk.
        Intent install = started(shadowOf(main)::getNextStartedActivity, i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith(".apk"));
    }

    @Test
    public void noNewerVersionNoPrompt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits 3 seconds while the looper runs, giving the update check time to answer before the
        // absence of a prompt is checked.
        long end = System.currentTimeMillis() + 3000;
        await(() -> System.currentTimeMillis() > end);
        assertNull(prompt(main));
    }
}
