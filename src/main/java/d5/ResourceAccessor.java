package d5;

import android.graphics.drawable.Drawable;

/**
 * Reads colours and drawables through the fragment's context.
 */
public interface ResourceAccessor {

    int getColor(int resId);

    Drawable getDrawable(int resId);
}
