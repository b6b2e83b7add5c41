package net.belmelor.kfwknight.ui;

import android.content.Intent;

import androidx.collection.ArrayMap;

import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.ui.base.BaseLayoutFragment;

public final class FragmentFactory {
    public static final String FRAGMENT_NAME = "fragmentName";
    private final static ArrayMap<String, Class<BaseLayoutFragment>> classCache = new ArrayMap<>();

    private FragmentFactory() {
    }

    public static BaseLayoutFragment createFromIntent(Intent intent) {
        if (intent == null) {
            throw new RuntimeException(
                    "the intent cannot be null");
        }

        String className = intent.getStringExtra(FRAGMENT_NAME);
        return createFragment(className);

    }

    private static <T extends BaseLayoutFragment> BaseLayoutFragment instantiate(Class<T> cls) {
        BaseLayoutFragment fragment = null;
        try {
            fragment = cls.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    private static BaseLayoutFragment createFragment(String className) {

        try {
            Class<BaseLayoutFragment> cls = classCache.get(className);

            if (cls == null) {
                cls = (Class<BaseLayoutFragment>) Class.forName(className);
                Logger.debug("FragmentFactory create Class: " + className);
                classCache.put(className, cls);
            } else {
                Logger.debug("FragmentFactory get cache Class: " + className);

            }

            BaseLayoutFragment fragment = instantiate(cls);

            return fragment;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(className + ": ClassNotFound");
        } catch (ClassCastException e) {
            throw new RuntimeException("the fragment must be a subclass of BaseFragment");
        }

    }
}
