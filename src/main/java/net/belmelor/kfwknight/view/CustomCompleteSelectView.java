/*
 * Subclass of the picture-selector library's CompleteSelectView that supplies the app's own
 * layout; the constructors only forward to the parent.
 */
package net.belmelor.kfwknight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.luck.picture.lib.widget.CompleteSelectView;

import net.belmelor.kfwknight.R;

public class CustomCompleteSelectView extends CompleteSelectView {


    public CustomCompleteSelectView(Context context) {
        super(context);
    }

    public CustomCompleteSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCompleteSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This override replaces the parent's a() body with inflating
     * R.layout.ps_custom_complete_selected_layout into this view.
     */
    @Override
    protected void a() {
        // 使用自定义布局
        LayoutInflater.from(getContext())
                .inflate(R.layout.ps_custom_complete_selected_layout, this);
    }

    @Override
    public void c() {
        super.c();
    }
}
