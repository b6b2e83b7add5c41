// Stand-in for the Baidu Navi SDK's PermissionHelper: asks Android for runtime permissions.
package com.baidu.navisdk.util.common;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

public class PermissionHelper {
    private final Context context;

    public PermissionHelper(Context context) {
        this.context = context;
    }

    public void requestPermissions(String... permissions) {
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, permissions, 0);
        }
    }

    /** Android has no call to give a permission back: nothing to do. */
    public void releasePermissions(String... permissions) {
    }
}
