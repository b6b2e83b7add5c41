package net.belmelor.kfwknight.permission;

import com.hjq.permissions.OnPermissionInterceptor;

public final class PermissionHelper {

    /** The interceptor that explains a request and leads to the settings page after a refusal. */
    public static OnPermissionInterceptor createHelper() {
        return new PermissionRequestHandler();
    }
}
