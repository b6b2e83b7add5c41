/*
 * Forwards each BaseContext operation to a wrapped delegate. After clearDelegate, or when built
 * with null, the getters return null and permission calls do nothing.
 */
package com.baidu.navisdk.context;

import android.content.Context;

import androidx.annotation.NonNull;

import com.baidu.navisdk.util.common.PermissionHelper;

public class DelegatingContext extends BaseContext {

    protected BaseContext delegate;

    public DelegatingContext(BaseContext delegate) {
        this.delegate = delegate;
    }


    @Override
    public Context getContext() {
        if (delegate == null) {
            return null;
        }
        return delegate.getContext();
    }

    @Override
    public PermissionHelper getHelper() {
        if (delegate == null) {
            return null;
        }
        return delegate.getHelper();
    }

    /**
     * Later calls behave as if no delegate had been given.
     */
    public void clearDelegate() {
        delegate = null;
    }

    @Override
    public void requestPermissions(@NonNull String... permission) {
        if (delegate == null) {
            return;
        }
        delegate.requestPermissions(permission);
    }

    @Override
    public void releasePermissions(@NonNull String... permission) {
        if (delegate == null) {
            return;
        }
        delegate.releasePermissions(permission);
    }
}
