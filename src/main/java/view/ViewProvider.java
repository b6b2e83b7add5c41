/*
 * Supplies a View that may be null, so callers must check first.
 */
package view;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * 功能：视图提供者
 */
public interface ViewProvider {

    @Nullable
    View getView();
}
