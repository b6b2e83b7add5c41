/*
 * Maps gravity and direction to a slide animation resource found by name; only bottom gravity gets
 * one.
 */
package picker;

import android.content.Context;
import android.view.Gravity;

import com.sobot.chat.utils.ResourceUtils;

public class PickerAnimUtils {

    /**
     * Returned for non-bottom gravity; callers must check before use.
     */
    private static final int NO_ANIM = -1;

    public static int getPickerAnimation(Context context, int gravity, boolean in) {
        if (gravity != Gravity.BOTTOM) return NO_ANIM;//目前只支持底部动画从底部滑出

        if (in)
            return ResourceUtils.getIdByName(context, "anim", "sobot_pickerview_slide_in_bottom");
        else
            return ResourceUtils.getIdByName(context, "anim", "sobot_pickerview_slide_out_bottom");

    }
}
