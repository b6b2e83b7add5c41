package com.coding.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.annotation.NonNull;

import com.coding.base.ui.back.BackEvent;
import com.coding.base.ui.back.BackPressCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The back press of the Kotlin screens (web pages go back a page, push pages keep the courier):
 * callbacks are asked newest first, one that consumes the press keeps the screen, and a callback
 * tied to the screen's lifecycle is asked only while the screen is started.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // KfwApplication (the manifest's) is not in the build yet
public class BaseActivityBackTest {

    public static class Screen extends BaseActivity {
    }

    private static BackPressCallback callback(String name, boolean consume, List<String> asked) {
        return new BackPressCallback() {
            @Override
            public boolean handleBack(@NonNull BackEvent backEvent) {
                asked.add(name);
                return consume;
            }
        };
    }

    @Test
    public void newestCallbackFirstAndUnhandledPressFinishes() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        List<String> asked = new ArrayList<>();
        screen.getBackPressedDispatcher().addCallbackWithLifecycle(screen, callback("older", false, asked));
        BackPressCallback newer = callback("newer", true, asked);
        screen.getBackPressedDispatcher().addCallbackWithLifecycle(screen, newer);

        screen.onBackPressed();
        assertEquals(List.of("newer"), asked);
        assertFalse(screen.isFinishing());

        // a stopped screen asks nobody: the press goes back the default way
        asked.clear();
        controller.pause().stop();
        screen.onBackPressed();
        assertTrue(asked.isEmpty());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pressNobodyConsumesAsksAllThenFinishes() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        List<String> asked = new ArrayList<>();
        screen.getBackPressedDispatcher().addCallback(callback("a", false, asked));
        screen.getBackPressedDispatcher().addCallback(callback("b", false, asked));
        screen.onBackPressed();
        assertEquals(List.of("b", "a"), asked);
        assertTrue(screen.isFinishing());
    }
}
