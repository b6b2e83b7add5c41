package d5;

import android.graphics.drawable.Drawable;

/**
 * Reads colours and drawables through the fragment's context.
 */
public interface ResourceAccessor {

    int getColor3(int resId);

    Drawable getDrawable3(int resId);
}
