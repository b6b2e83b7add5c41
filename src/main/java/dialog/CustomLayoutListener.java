/*
 * Single-method callback given a View, implementable as a lambda.
 */
package dialog;

import android.view.View;

/**
 * des:自定义布局要实现的接口
 */
public interface CustomLayoutListener {
    void customLayout(final View v);
}
