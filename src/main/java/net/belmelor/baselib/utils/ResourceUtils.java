/*
 * Static shortcuts to resources and screen metrics; each call resolves Resources or a system
 * service from ApiConfig.getContext(), so all of them depend on that returning a usable context.
 */
package net.belmelor.baselib.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;

import config.ApiConfig;

public class ResourceUtils {

    public static Resources getResources() {
        return ApiConfig.getContext().getResources();
    }

    public static int getColor(int resId) {
        return getResources().getColor(resId);
    }

    public static float getDimension(int resId) {
        return getResources().getDimension(resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    public static Drawable getDrawable(int resId) {
        return getResources().getDrawable(resId);
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    /**
     * Height in pixels of the default display as reported by WindowManager.
     */
    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) ApiConfig.getContext().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    public static int getStatusBarHeight() {
        /** 获取状态栏高度 **/
        Resources resources = ApiConfig.getContext().getResources();
        // 获取status_bar_height资源的ID
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        //根据资源ID获取响应的尺寸值
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
