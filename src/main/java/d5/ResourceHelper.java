/*
 * Reads colours and drawables through ContextCompat, using the fragment's context.
 */
package d5;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Colours and drawables read through a fragment's context.
 */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    /**
     * requireContext throws IllegalStateException when the fragment is not attached, so call this
     * only while the fragment is attached.
     */
    public static int getColor(Fragment f, int resId) {
        return ContextCompat.getColor(f.requireContext(), resId);
    }

    public static Drawable getDrawable(Fragment f, int resId) {
        return ContextCompat.getDrawable(f.requireContext(), resId);
    }
}
