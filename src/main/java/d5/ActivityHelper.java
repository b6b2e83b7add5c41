/*
 * Starts an activity from a fragment, and does nothing when the fragment has no activity attached.
 */
package d5;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Activity helpers of a fragment.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    public static void startActivity(Fragment f, Class clazz) {
        if (f.getActivity() != null) {
            f.startActivity(new Intent(f.getActivity(), clazz));
        }
    }
}
