package tracker;

import android.util.Log;

/** Notes which page the user is on. */
public class PageTracker {

    public static void onPageResume(String pageName) {
        Log.d("PageTracker", "resume " + pageName);
    }
}
