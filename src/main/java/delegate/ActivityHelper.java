/*
 * Thin static helpers that act on the Activity passed in.
 */
package delegate;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity helpers of a host.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    public static Activity getActivity(Activity host) {
        return host;
    }

    /**
     * Builds an explicit Intent from the host to the given class, with no extras.
     */
    public static void startActivity(Activity host, Class activityClass) {
        host.startActivity(new Intent(host, activityClass));
    }
}
