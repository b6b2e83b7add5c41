/*
 * Subclass of the picture-selector library's TitleBar that inflates the app's own title-bar layout
 * and returns the inherited field tvCancel as the cancel view.
 */
package net.belmelor.kfwknight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.widget.TitleBar;

import net.belmelor.kfwknight.R;

public class CustomTitleBar extends TitleBar implements View.OnClickListener {

    public CustomTitleBar(Context context) {
        super(context);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This override replaces the parent's inflateLayout() body with inflating R.layout.ps_custom_title_bar
     * into this bar.
     */
    @Override
    protected void inflateLayout() {
        /**
         * 自定义标题头部
         */
        View.inflate(getContext(), R.layout.ps_custom_title_bar, this);
    }

    @Override
    public void setTitleBarStyle() {
        super.setTitleBarStyle();
    }

    /**
     * Returns the inherited field tvCancel as it stands.
     */
    @Override
    public TextView getTitleCancelView() {
        return tvCancel;
    }
}
