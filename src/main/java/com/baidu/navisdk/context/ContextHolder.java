/*
 * Process-wide singleton that builds one BaseContext on demand and keeps it. getInstance and
 * getOrCreateBaseContext both use double-checked locking on the class object, and the volatile
 * fields keep other threads from seeing a half-built object.
 */
package com.baidu.navisdk.context;

import android.content.Context;

import androidx.annotation.NonNull;

import com.baidu.navisdk.context.support.imageloader.ImageLoader2;
import com.baidu.navisdk.context.support.logger.Logger;
import com.baidu.navisdk.context.support.taskscheduler.TaskScheduler;
import com.baidu.navisdk.util.common.PermissionHelper;

/**
 * Context 管理器，负责Context的创建和线程安全
 */

public class ContextHolder {

    private volatile BaseContext baseContext;

    private static volatile ContextHolder instance;

    private ContextHolder() {
    }

    public static ContextHolder getInstance() {
        // Double-checked locking for singleton
        if (instance == null) {
            synchronized (ContextHolder.class) {
                if (instance == null) {
                    instance = new ContextHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Only the first call's context is used; later calls return the stored instance and ignore
     * their argument. The image loader gets the application context, while the permission helper
     * and DefaultContext get the context as passed in.
     */
    public BaseContext getOrCreateBaseContext(@NonNull Context context) {
        if (this.baseContext == null) {
            synchronized (ContextHolder.class) {
                if (this.baseContext == null) {
                    PermissionHelper permissionHelper = new PermissionHelper(context);
                    ImageLoader2 imageLoader = new ImageLoader2(context.getApplicationContext());
                    Logger logger = new Logger();
                    this.baseContext = DefaultContext
                            .create(context, permissionHelper, imageLoader, new TaskScheduler(), logger);
                }
            }
        }

        return this.baseContext;
    }
}
