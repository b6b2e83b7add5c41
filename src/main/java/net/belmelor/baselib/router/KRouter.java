package net.belmelor.baselib.router;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Static wrappers around ARouter; each call builds a fresh Postcard for the given path.
 */
public final class KRouter {
    private KRouter() {
    }

    public static Object navigation(String path) {
        return ARouter.getInstance().build(path).navigation();
    }

    /**
     * Throws ClassCastException if the path resolves to anything other than a support Fragment; a
     * null result passes through.
     */
    public static Fragment getSupportFragment(String path) {
        return (Fragment) navigation(path);
    }

    public static android.app.Fragment getFragment(String path) {
        return (android.app.Fragment) navigation(path);
    }

    public static Object navigation(String path, Bundle bundle) {
        return ARouter.getInstance().build(path).with(bundle).navigation();
    }

    public static Object navigation(String path, String key, String value) {
        return ARouter.getInstance().build(path).withString(key, value).navigation();
    }

    public static Object navigation(String path, String key, boolean value) {
        return ARouter.getInstance().build(path).withBoolean(key, value).navigation();
    }

    /**
     * The result comes back to context's onActivityResult under requestCode.
     */
    public static void navigationForResult(String path, Activity context, int requestCode, @Nullable Bundle options) {
        ARouter.getInstance().build(path).with(options).navigation(context, requestCode);
    }
}
