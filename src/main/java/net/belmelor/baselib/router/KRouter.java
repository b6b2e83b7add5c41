/*
 * Routes by ARouter path without ARouter's own launcher. Each public entry builds a Postcard for
 * the path, may attach a Bundle or one string or boolean extra, and passes it to go. go resolves
 * the route, then starts an activity, returns a provider, or builds an instance of the destination
 * class, and gives null on any failure. The fragment getters only cast that result, so an activity
 * path yields null and a path for an unrelated type throws ClassCastException.
 */
package net.belmelor.baselib.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.launcher.ARouter;

import net.belmelor.baselib.BaseLib;
import net.belmelor.baselib.log.Logger;

public final class KRouter {
    private KRouter() {
    }

    public static Object navigation(String path) {
        // A null activity makes go start activity routes from the application context, and the -1
        // code is then unused.
        return go(ARouter.getInstance().build(path), null, -1);
    }

    public static Fragment getSupportFragment(String path) {
        return (Fragment) navigation(path);
    }

    /**
     * go sets arguments only on androidx Fragment instances, so a platform fragment from here
     * never receives extras.
     */
    public static android.app.Fragment getFragment(String path) {
        return (android.app.Fragment) navigation(path);
    }

    public static Object navigation(String path, Bundle bundle) {
        return go(ARouter.getInstance().build(path).with(bundle), null, -1);
    }

    public static Object navigation(String path, String key, String value) {
        return go(ARouter.getInstance().build(path).withString(key, value), null, -1);
    }

    public static Object navigation(String path, String key, boolean value) {
        return go(ARouter.getInstance().build(path).withBoolean(key, value), null, -1);
    }

    public static void navigationForResult(String path, Activity context, int requestCode, @Nullable Bundle options) {
        // With an activity given, go calls startActivityForResult, so the result comes back to
        // that activity under requestCode; for non-activity routes both are ignored and the return
        // value is dropped.
        go(ARouter.getInstance().build(path).with(options), context, requestCode);
    }

    /**
     * Resolves the postcard from the registered route groups, then starts the activity (for a
     * result when activity is given), returns the provider ARouter resolved and initialized, or
     * returns a new instance of the destination. ARouter's own
     * navigation is not used: the served AAR calls the old support library's ActivityCompat and
     * Fragment, which this androidx build doesn't have. Unknown paths give null.
     */
    private static Object go(Postcard postcard, Activity activity, int requestCode) {
        try {
            // Fills destination and type from the route table and throws NoRouteFoundException for
            // an unknown path.
            LogisticsCenter.completion(postcard);
        } catch (NoRouteFoundException e) {
            Logger.e("no route for %s", postcard.getPath());
            return null;
        }
        if (postcard.getType() == RouteType.ACTIVITY) {
            Context context = activity != null ? activity : BaseLib.getAppContext();
            Intent intent = new Intent(context, postcard.getDestination()).putExtras(postcard.getExtras());
            if (activity != null) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                // Android throws if an activity is started from a non-Activity context without a
                // new-task flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return null;
        }
        if (postcard.getType() == RouteType.PROVIDER) {
            return postcard.getProvider();
        }
        try {
            // getConstructor finds only a public no-arg constructor; a missing or throwing
            // constructor ends in the catch, which returns null.
            Object instance = postcard.getDestination().getConstructor().newInstance();
            if (instance instanceof Fragment) {
                ((Fragment) instance).setArguments(postcard.getExtras());
            }
            return instance;
        } catch (ReflectiveOperationException e) {
            Logger.e(e);
            return null;
        }
    }
}
