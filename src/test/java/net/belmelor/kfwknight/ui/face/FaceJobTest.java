/*
 * Builds the face start page, waits out its settings load, and clicks start with the camera
 * permission granted. It then builds the liveness page from the started-for-result intent. A
 * Results subscriber on the default EventBus is registered only around that build and collects the
 * type-12 image it posts. The liveness result is then fed back to the start page, and both pages
 * are expected to be finishing.
 */
package net.belmelor.kfwknight.ui.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.event.DataEvent;
import net.belmelor.kfwknight.event.MessageEvent;
import net.belmelor.kfwknight.testing.CourierServerRule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The face liveness check. FaceDetectStartActivity (which nothing in the program opens,
 * built directly) loads the face settings into the face SDK stand-in and, with the camera
 * permission, opens the liveness screen; the image the stand-in hands back is posted as the
 * face check's result (event 12) and both screens close.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceJobTest {

    @Rule
    public CourierServerRule server = new CourierServerRule();

    public static class Results {
        final List<String> images = new ArrayList<>();

        @Subscribe
        public void onEvent(MessageEvent event) {
            if (event instanceof DataEvent && event.getType() == 12) {
                images.add(((DataEvent) event).getData());
            }
        }
    }

    @Test
    public void theLivenessCheckHandsBackTheFaceImage() {
        FaceDetectStartActivity start = Robolectric.buildActivity(FaceDetectStartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A null latest toast means no toast was shown while the settings loaded.
        assertNull("the face settings load", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        start.findViewById(R.id.but_start_gather).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent check = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(FaceLivenessExpActivity.class.getName(), check.getComponent().getClassName());

        Results results = new Results();
        // Registered before the liveness page is built, because the image is posted during its
        // setup; the finally unregisters it so later tests don't receive events.
        EventBus.getDefault().register(results);
        try {
            FaceLivenessExpActivity liveness = Robolectric.buildActivity(FaceLivenessExpActivity.class, check).setup().get();
            assertTrue(liveness.isFinishing());
            assertEquals(1, results.images.size());
            // The payload is Base64 without line wraps, and a JPEG begins with the bytes FF D8,
            // its start-of-image marker.
            byte[] jpeg = Base64.decode(results.images.get(0), Base64.NO_WRAP);
            assertEquals((byte) 0xFF, jpeg[0]);
            assertEquals((byte) 0xD8, jpeg[1]);
            // The liveness result is fed back to the start page, whose handling of it is expected
            // to finish that page too.
            shadowOf(start).receiveResult(check, shadowOf(liveness).getResultCode(), shadowOf(liveness).getResultIntent());
            assertEquals(Activity.RESULT_OK, shadowOf(liveness).getResultCode());
            assertTrue(start.isFinishing());
        } finally {
            EventBus.getDefault().unregister(results);
        }
    }
}
