/*
 * Abstract access point to an Android Context plus permission requests and releases, which
 * subclasses supply; hasPermission is built on getContext. A nested LayoutInflater resolves bare
 * view tag names against a fixed list of framework packages.
 */
package com.baidu.navisdk.context;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.navisdk.ui.util.StringUtils;
import com.baidu.navisdk.util.common.PermissionHelper;

public abstract class BaseContext {

    public static class ContextViewInflater extends LayoutInflater {

        /**
         * Tried in this order for tags written without a package, e.g. TextView is first tried as
         * android.widget.TextView.
         */
        private static final String[] widgetPackages = new String[] {"android.widget.",
            "android.webkit.", "android.app."};

        public ContextViewInflater(Context context) {
            super(context);
        }

        @Override
        public LayoutInflater cloneInContext(Context newContext) {
            // Returning the same subclass keeps the prefix lookup in inflaters cloned for other
            // contexts.
            return new ContextViewInflater(newContext);
        }

        @Override
        protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
            for (String widgetPackage : widgetPackages) {
                try {
                    View view = createView(name, widgetPackage, attrs);
                    if (view != null) {
                        return view;
                    }
                } catch (ClassNotFoundException ignored) {
                    // We'll handle this later if none of the package prefixes worked
                }
            }

            // Reached only when no prefix matched; the base LayoutInflater then tries the
            // android.view. prefix and throws ClassNotFoundException if that also fails.
            return super.onCreateView(name, attrs);
        }
    }

    public final boolean hasPermission(@NonNull String permission) {
        // An invalid name short-circuits to false before any check; otherwise the permission is
        // checked for this process's own pid and uid.
        return StringUtils.isValid(permission)
            && getContext().checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @desc 需要返回一个有效的Context，可能是application也可能是activity
     * */
    public abstract Context getContext();

    public abstract void requestPermissions(@NonNull String... permissions);

    protected abstract PermissionHelper getHelper();

    public abstract void releasePermissions(@NonNull String... permissions);


}
