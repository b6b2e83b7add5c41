/*
 * A selectable platform tile with an icon, a name and a selected mark. Two icon resources, one for
 * usable and one for unusable, are stored first and setUsable picks between them, so icons must be
 * set before setUsable for a change to show. The chosen flag only toggles the selected mark;
 * usable and chosen are independent and are read back through isUsable and isChosen. All four can
 * be set from XML attributes.
 */
package net.belmelor.kfwknight.view.fdview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import net.belmelor.kfwknight.R;

public class TakeawayPlatformView extends RelativeLayout {
    private ImageView ivPlatformIcon;
    private ImageView ivSelected;
    private TextView tvPlatformName;

    private int usableIcon;
    private int unusableIcon;

    private boolean usable;
    private boolean chosen;

    public TakeawayPlatformView(Context context) {
        this(context, null);
    }

    public TakeawayPlatformView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TakeawayPlatformView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_takeaway_platform, this);

        ivPlatformIcon = (ImageView) findViewById(R.id.iv_platform_icon);
        ivSelected = (ImageView) findViewById(R.id.iv_selected);
        tvPlatformName = (TextView) findViewById(R.id.tv_platform_name);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TakeawayPlatformView);
        setPlatformName(a.getString(R.styleable.TakeawayPlatformView_tpvB_name));
        // Icons are stored before setUsable below reads them; swapping these steps would apply the
        // default id 0 instead of the configured icon.
        initUsabilityIcons(a.getResourceId(R.styleable.TakeawayPlatformView_tpvE_usableIcon, 0),
                a.getResourceId(R.styleable.TakeawayPlatformView_tpvC_unusableIcon, 0));
        // Missing attributes leave the tile unchosen and unusable.
        setChosen(a.getBoolean(R.styleable.TakeawayPlatformView_tpvA_chosen, false));
        setUsable(a.getBoolean(R.styleable.TakeawayPlatformView_tpvD_usable, false));
        a.recycle();
    }

    public void setUsable(boolean usable) {
        this.usable = usable;
        // Reads the stored icon ids, so after initUsabilityIcons callers must call setUsable again
        // to refresh the image.
        ivPlatformIcon.setImageResource(usable ? usableIcon : unusableIcon);
    }

    /**
     * Only stores the ids; the shown icon stays the same until the next setUsable call.
     */
    public void initUsabilityIcons(@DrawableRes int usableIcon, @DrawableRes int unusableIcon) {
        this.usableIcon = usableIcon;
        this.unusableIcon = unusableIcon;
    }

    public void setPlatformName(CharSequence text) {
        tvPlatformName.setText(text);
    }

    public void setChosen(boolean chosen) {
        this.chosen = chosen;
        // GONE rather than INVISIBLE, so the mark takes no space in the tile when the tile is not
        // chosen.
        ivSelected.setVisibility(chosen ? VISIBLE : GONE);
    }

    public boolean isUsable() {
        return usable;
    }

    public boolean isChosen() {
        return chosen;
    }
}
