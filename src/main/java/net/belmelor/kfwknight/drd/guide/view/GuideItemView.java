/*
 * A compound view for guide screens that inflates a layout holding a count text and a description
 * text, fed from styled XML attributes or from the public setters. The constructor reads item
 * type, count, description and icon from the styleable, applies each through its setter, then
 * recycles the array. Item type only toggles the count's visibility, while the icon is drawn above
 * the description.
 */
package net.belmelor.kfwknight.drd.guide.view;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.belmelor.kfwknight.R;

public class GuideItemView extends LinearLayout {
    private TextView tvCount, tvDesc;
    public static final int ITEM_TYPE_WITH_COUNT = 0;
    /**
     * Item type that hides the count text; every other value, including the default 0, shows it.
     */
    public static final int ITEM_TYPE_WITH_ICON = 1;

    public GuideItemView(Context context) {
        this(context, null);
    }

    public GuideItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Inflating with this as the root attaches the children here, so the lookups below find
        // them.
        inflate(context, R.layout.sdd_view_guide_item, this);
        tvCount = (TextView) findViewById(R.id.tv_count);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.sdd_guide_item_view);
        int itemType = ta.getInt(R.styleable.sdd_guide_item_view_sdd_item_type, ITEM_TYPE_WITH_COUNT);
        setItemType(itemType);
        int count = ta.getInt(R.styleable.sdd_guide_item_view_sdd_count, 0);
        setCount(count);
        String desc = ta.getString(R.styleable.sdd_guide_item_view_sdd_desc);
        setDesc(desc);
        // A missing icon gives 0, and setIcon(0) leaves the description with no top drawable.
        int icon = ta.getResourceId(R.styleable.sdd_guide_item_view_sdd_icon, 0);
        setIcon(icon);
        // The styled array must be recycled once every attribute has been read.
        ta.recycle();
    }

    public void setCount(int count) {
        tvCount.setText(count + "");
    }

    /**
     * Uses Java's double formatting, so 3 shows as "3.0" and 2.5 as "2.5".
     */
    public void setCount(double count) {
        tvCount.setText(count + "");
    }

    public void setCount(String count) {
        tvCount.setText(count);
    }

    public void setDesc(CharSequence desc) {
        tvDesc.setText(desc);
    }

    public void setIcon(@DrawableRes int icon) {
        // Only the top slot is set, so the icon sits above the description text and any other
        // compound drawables are cleared.
        tvDesc.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
    }

    public void setItemType(int itemType) {
        if (itemType == ITEM_TYPE_WITH_ICON) {
            tvCount.setVisibility(GONE);
        } else {
            tvCount.setVisibility(VISIBLE);
        }
    }
}
