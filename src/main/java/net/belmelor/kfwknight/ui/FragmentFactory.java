/*
 * Builds a BaseFragment from an Intent. If the intent has no class name but does carry a route
 * path, the router supplies the fragment. Otherwise the class name is resolved by reflection and
 * cached in a static map keyed by that name, and a fresh instance is made through the class's
 * no-argument constructor. A null intent, a class outside BaseFragment, a missing class or a
 * failing constructor each surfaces as a RuntimeException.
 */
package net.belmelor.kfwknight.ui;

import android.content.Intent;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.router.KRouter;
import net.belmelor.kfwknight.ui.base.BaseFragment;

public final class FragmentFactory {
    public static final String FRAGMENT_NAME = "fragmentName";
    public static final String ROUTE_PATH = "fragment.route.path";
    /**
     * Maps a class name to its resolved class so Class.forName runs once per name for the life of
     * the process; ArrayMap does no locking of its own.
     */
    private final static ArrayMap<String, Class<BaseFragment>> classCache = new ArrayMap<>();

    private FragmentFactory() {
    }

    public static BaseFragment createFromIntent(Intent intent) {
        if (intent == null) {
            throw new RuntimeException(
                    "the intent cannot be null");
        }

        String className = intent.getStringExtra(FRAGMENT_NAME);
        // Pages opened by route path only (the same-day screens) are found through the router.
        if (TextUtils.isEmpty(className) && intent.hasExtra(ROUTE_PATH)) {
            // The router's result is cast straight to BaseFragment, so a route to a fragment of
            // another type fails here with ClassCastException instead of the message used in
            // createFragment.
            return (BaseFragment) KRouter.getSupportFragment(intent.getStringExtra(ROUTE_PATH));
        }
        // An absent extra reaches here as null. Class.forName(null) throws NullPointerException,
        // which createFragment does not catch. An empty name becomes ClassNotFoundException and so
        // the ": ClassNotFound" message.
        return createFragment(className);

    }

    private static <T extends BaseFragment> BaseFragment instantiate(Class<T> cls) {
        BaseFragment fragment = null;
        try {
            fragment = cls.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            // Wraps any reflective failure and keeps the cause, for example an abstract class or
            // one without an accessible no-argument constructor.
            throw new RuntimeException(cls.getName() + ": cannot be instantiated", e);
        }
        return fragment;
    }

    private static BaseFragment createFragment(String className) {

        try {
            Class<BaseFragment> cls = classCache.get(className);

            if (cls == null) {
                // asSubclass throws ClassCastException when the named class does not extend
                // BaseFragment, and the handler below turns that into a readable message. Only
                // classes that resolve cleanly are cached.
                cls = (Class<BaseFragment>) Class.forName(className).asSubclass(BaseFragment.class);
                Logger.debug("FragmentFactory create Class: " + className);
                classCache.put(className, cls);
            } else {
                Logger.debug("FragmentFactory get cache Class: " + className);

            }

            // Each call returns a new instance even when the class came from the cache.
            return instantiate(cls);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(className + ": ClassNotFound");
        } catch (ClassCastException e) {
            throw new RuntimeException("the fragment must be a subclass of BaseFragment");
        }

    }
}
