package net.belmelor.kfwknight.permission;

import com.hjq.permissions.OnPermissionInterceptor;

public final class PermissionHelper {

    /** The interceptor that explains a request and leads to the settings page after a refusal. */
    public static OnPermissionInterceptor createHelper() {
        return new PermissionRequestHandler();
    }

    public static OnPermissionInterceptor interceptorConfig() {
        return createHelper();
    }

    /** The same interceptor, as the task lists' call buttons name it. */
    public static OnPermissionInterceptor defaultHandler() {
        return createHelper();
    }

    public static OnPermissionInterceptor callPhoneTip() {
        return createHelper();
    }

    public static OnPermissionInterceptor callPhoneDescription() {
        return createHelper();
    }

    public static OnPermissionInterceptor getDescription() {
        return createHelper();
    }

    public static OnPermissionInterceptor locationRationale() {
        return createHelper();
    }

    public static OnPermissionInterceptor notificationRationale() {
        return createHelper();
    }

    public static OnPermissionInterceptor getInstance() {
        return createHelper();
    }
}
