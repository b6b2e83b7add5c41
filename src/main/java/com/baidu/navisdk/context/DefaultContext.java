/*
 * BaseContext implementation backed by a fixed Context and a PermissionHelper. Permission requests
 * and releases forward to the helper when one is set, and the static create factory checks the
 * Context before constructing.
 */
package com.baidu.navisdk.context;

import android.content.Context;

import androidx.annotation.NonNull;

import com.baidu.navisdk.context.support.imageloader.ImageLoaderApi;
import com.baidu.navisdk.context.support.logger.LoggerApi;
import com.baidu.navisdk.context.support.taskscheduler.TaskSchedulerApi;
import com.baidu.navisdk.util.common.PermissionHelper;
import com.baidu.navisdk.util.common.Preconditions;

public final class DefaultContext extends BaseContext {

    private final Context context;

    /**
     * May be null at construction; getHelper fills it in on first use.
     */
    private PermissionHelper helper;

    public DefaultContext(
            Context context,
            PermissionHelper helper,
            ImageLoaderApi iml,
            TaskSchedulerApi tsa,
            LoggerApi lg) {
        this.context = context;
        this.helper = helper;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    protected PermissionHelper getHelper() {
        if (helper == null) {
            // Built on the first call, so getHelper never returns null.
            helper = new PermissionHelper(getContext());
        }
        return this.helper;
    }

    @Override
    public void requestPermissions(@NonNull String... permissions) {
        // Reads the field directly: while it is null the call does nothing, and no helper is
        // created here.
        if (this.helper != null) {
            this.helper.requestPermissions(permissions);
        }
    }

    protected static DefaultContext create(@NonNull Context context,
            PermissionHelper helper, ImageLoaderApi iml, TaskSchedulerApi tsa, LoggerApi lg) {
        // The public constructor has no such check; only this factory path enforces a non-null
        // context.
        Preconditions.checkNotNull(context, "Context could not be null");
        return new DefaultContext(context, helper, iml, tsa, lg);
    }

    @Override
    public void releasePermissions(@NonNull String... permissions) {
        if (this.helper != null) {
            this.helper.releasePermissions(permissions);
        }
    }

}
