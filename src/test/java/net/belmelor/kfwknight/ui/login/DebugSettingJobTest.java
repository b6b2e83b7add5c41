/*
 * Drives the login screen's hidden gesture until DebugSettingFragment appears, types a fake
 * location into the dialog its location row opens, then creates the location service with the
 * session online and reads the position UserSession publishes. The stored debug location is shared
 * with any later test through KeyValueProvider, so the @After step removes it, and JUnit runs that
 * step even when an assertion fails.
 */
package net.belmelor.kfwknight.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.kunminx.architecture.data.config.utils.KeyValueProvider;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.UserSession;
import net.belmelor.kfwknight.location.service.LocationService;
import net.belmelor.kfwknight.storage.configs.DebugSettings;
import net.belmelor.kfwknight.constant.OnlineState;
import net.belmelor.kfwknight.testing.CourierServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The debug settings from the second-generation start: a long press on both agreement links and five taps on
 * the title of the login screen open the debug settings; a location typed there is what the
 * foreground location service reports as the courier's position.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugSettingJobTest {

    @Rule
    public CourierServerRule server = new CourierServerRule();

    /** The debug settings outlive the test (as they outlive the app); the fake location is taken away. */
    @After
    public void clearFakeLocation() {
        // Only the debugLocation entry is removed; other debug settings keep what they were set
        // to.
        KeyValueProvider.get(DebugSettings.class).debugLocation().remove();
    }

    @Test
    public void aFakeLocationSetInTheDebugSettingsIsReported() {
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be tapped.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs what startup posted to the main looper before the gesture begins.
        shadowOf(Looper.getMainLooper()).idle();
        // Both long presses come first, then the loop clicks the title five times (i = 0 to 4).
        login.findViewById(R.id.tv_xy).performLongClick();
        login.findViewById(R.id.tv_ys).performLongClick();
        for (int i = 0; i < 5; i++) {
            login.findViewById(R.id.tv_login_desc).performClick();
        }
        // The fragment is added through a fragment transaction that commits on the main looper, so
        // findFragmentByTag only sees it after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        DebugSettingFragment debug = (DebugSettingFragment) login.getSupportFragmentManager()
                .findFragmentByTag("DebugSettingFragment");
        assertNotNull(debug);

        // The label is found by its exact text, and the click goes to its parent view, not to the
        // label.
        TextView location = find(debug.requireView(), "当前定位：默认");
        ((View) location.getParent()).performClick();
        // The latest dialog is the one the row click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_latitude)).setText("30.5728");
        ((EditText) dialog.findViewById(R.id.et_longitude)).setText("104.0668");
        ((EditText) dialog.findViewById(R.id.et_name)).setText("天府广场");
        dialog.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The same TextView object is read again, so the label must be updated in place with name,
        // latitude and longitude.
        assertEquals("当前定位：天府广场 (30.5728, 104.0668)", location.getText().toString());

        // online, the foreground location service locates the courier
        UserSession.getInstance().getOnlineState().setValue(OnlineState.ONLINE);
        // Only create() is called on the service; the idle after it runs whatever it posted to the
        // main looper.
        Robolectric.buildService(LocationService.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        // Doubles are compared within 1e-6; getValue() returns null if no location was published,
        // and then getLatitude() throws.
        assertEquals(30.5728, UserSession.getInstance().getLocation().getValue().getLatitude(), 1e-6);
        assertEquals(104.0668, UserSession.getInstance().getLocation().getValue().getLongitude(), 1e-6);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string
     * character for character, or null when none does; contentEquals also matches styled text.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
