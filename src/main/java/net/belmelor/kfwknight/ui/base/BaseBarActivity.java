/*
 * Builds a screen from a shared title-bar layout plus one content fragment. onCreate inflates the
 * layout, looks up the bar views and calls refreshToolbar. refreshToolbar reads the overridable
 * visibility and text hooks to show or hide the title, back button, print item and right menu,
 * then places createContentFragment() in the content frame. Subclasses change the bar by
 * overriding those hooks, and the bar is set up only once, in onCreate.
 */
package net.belmelor.kfwknight.ui.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;

import net.belmelor.baselib.R;
import net.belmelor.baselib.utils.SoftInputUtils;

/**
 * 带Toolbar公共中心Activity
 */
public abstract class BaseBarActivity extends BaseActivity {
    public RelativeLayout titleBar;
    protected TextView titleView;
    protected TextView backButton;
    private LinearLayout rightPrintContainer;
    private ImageView rightPrintImage;
    private TextView rightPrintText;
    public TextView rightMenuView;
    private LinearLayout rightMenuContainer;

    /**
     * Called by refreshToolbar; the fragment it returns replaces whatever sits in the content
     * frame.
     */
    protected abstract Fragment createContentFragment();

    protected String getBackText() {
        return "返回";
    }

    protected String getRightPrintText() {
        return "";
    }


    public void setRightMenuViews(View... menuViews) {
        // Removes every child first, so earlier menu views and anything the layout put there are
        // dropped. A null or empty argument leaves the container invisible but still taking space.
        // Works only after onCreate has looked the container up.
        rightMenuContainer.removeAllViews();
        if (menuViews != null && menuViews.length > 0) {
            rightMenuContainer.setVisibility(View.VISIBLE);
            for (View v : menuViews) {
                rightMenuContainer.addView(v);
            }
        } else {
            rightMenuContainer.setVisibility(View.INVISIBLE);
        }
    }

    protected String getRightMenuText() {
        return "";
    }

    protected String getTitleText() {
        return "默认标题";
    }

    protected boolean isBackVisible() {
        return true;
    }

    protected boolean isBarVisible() {
        return true;
    }

    protected boolean isRightMenuVisible() {
        return false;
    }

    protected boolean isRightPrintVisible() {
        return false;
    }

    /**
     * Off by default, so the default from getTitleText appears only when a subclass turns the
     * title on.
     */
    protected boolean isTitleVisible() {
        return false;
    }

    @CallSuper
    @Override
    public void onClick(View v) {
        // Only the back button has a case here. The print and menu items also send their clicks
        // here but do nothing unless a subclass override handles them, and BaseActivity.onClick is
        // not called.
        int id = v.getId();
        switch (id) {
            case R.id.tv_back:
                SoftInputUtils.hideSoftInputView(v);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qf_activity_base_bar);
        rightPrintText = findViewById(R.id.tv_right_print);
        titleBar = findViewById(R.id.rl_bar);


        rightPrintContainer = findViewById(R.id.ll_print_right);
        rightPrintImage = findViewById(R.id.iv_right_print);


        titleView = findViewById(R.id.tv_title);  //界面标题的设置
        backButton = findViewById(R.id.tv_back);


        rightMenuView = findViewById(R.id.tv_right_menu);
        rightMenuContainer = findViewById(R.id.ll_right_menu_container);
        refreshToolbar();
    }

    private void refreshToolbar() {
        // A hidden bar uses GONE, which removes it from layout. Items hidden inside a visible bar
        // use INVISIBLE and keep their space.
        if (isBarVisible()) {
            titleBar.setVisibility(View.VISIBLE);
            if (isTitleVisible()) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(getTitleText());
            } else {
                titleView.setVisibility(View.INVISIBLE);
            }

            if (isBackVisible()) {
                backButton.setVisibility(View.VISIBLE);
                backButton.setText(getBackText());
                backButton.setOnClickListener(this);
            } else {
                backButton.setVisibility(View.INVISIBLE);
            }

            if (isRightPrintVisible()) {
                rightMenuContainer.setVisibility(View.VISIBLE);
                rightPrintContainer.setVisibility(View.VISIBLE);
                rightPrintText.setText(getRightPrintText());
                rightPrintContainer.setOnClickListener(this);
            }

            // The right container also holds the print item, so it is hidden only when neither
            // the print item nor the right menu shows.
            if (isRightMenuVisible()) {
                rightMenuContainer.setVisibility(View.VISIBLE);
                rightMenuView.setVisibility(View.VISIBLE);
                rightMenuView.setText(getRightMenuText());
                rightMenuView.setOnClickListener(this);
            } else {
                rightMenuContainer.setVisibility(isRightPrintVisible() ? View.VISIBLE : View.INVISIBLE);
                rightMenuView.setVisibility(View.INVISIBLE);
            }
        } else {
            titleBar.setVisibility(View.GONE);
        }
        // commit() only schedules the transaction, so the fragment's views do not exist yet when
        // onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_main_content, createContentFragment()).commit();
    }
}
