/*
 * Generic host page that shows one content fragment chosen by the starting Intent, with the top
 * bar set up from the same Intent's extras. pageIntent is captured before super.onCreate, so every
 * getter below can read it if the base class calls them while it is created. The fragment is
 * created lazily by createContentFragment and cached; clicks, key presses, activity results and
 * the state queries are all forwarded to it.
 */
package net.belmelor.kfwknight.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import net.belmelor.kfwknight.ui.base.BaseBarActivity;
import net.belmelor.kfwknight.ui.base.BaseFragment;
import net.belmelor.kfwknight.ui.base.BaseLayoutFragment;

/**
 * A page to display different fragment.
 */
public class NewPageActivity extends BaseBarActivity {

    /**
     * Extra keys for callers. The bar and back button show unless set to false; title, right menu
     * and right print stay hidden unless set to true. FRAGMENT_NAME carries a fragment class name,
     * as LaunchActivity passes AdvertFragment's.
     */
    public static final String INTENT_BACK = "intent_back";
    public static final String INTENT_RIGHT = "intent_right";
    public static final String INTENT_SHOW_BAR = "intent_show_bar";
    public static final String INTENT_SHOW_TITLE = "intent_show_title";
    public static final String INTENT_SHOW_LEFT = "intent_show_left";
    public static final String INTENT_SHOW_RIGHT = "intent_show_right";
    public static final String INTENT_SHOW_RIGHT_PRINT = "intent_show_right_print";
    public static final String INTENT_TITLE = "intent_title";
    public static final String INTENT_RIGHT_PRINT = "intent_right_print";
    public static final String FRAGMENT_ROUTE_PATH = "fragment.route.path";
    public static final String FRAGMENT_NAME = "fragmentName";

    /**
     * The Intent this page was started with, taken from getIntent in onCreate.
     */
    protected Intent pageIntent;
    /**
     * Cached content fragment; filled on the first createContentFragment call and reused
     * afterwards.
     */
    protected BaseFragment pageDelegate;

    /**
     * A BaseLayoutFragment content answers the query itself; any other fragment falls back to the
     * base class. The next three queries follow the same rule.
     */
    @Override
    public boolean isReady() {
        return createContentFragment() instanceof BaseLayoutFragment
                ? ((BaseLayoutFragment) createContentFragment()).isReady() : super.isReady();
    }

    @Override
    public androidx.fragment.app.FragmentActivity getFragmentActivity() {
        return createContentFragment() instanceof BaseLayoutFragment
                ? ((BaseLayoutFragment) createContentFragment()).getFragmentActivity() : super.getFragmentActivity();
    }

    @Override
    public boolean isHomeVisible() {
        return createContentFragment() instanceof BaseLayoutFragment
                ? ((BaseLayoutFragment) createContentFragment()).isHomeVisible() : super.isHomeVisible();
    }

    @Override
    public boolean isStatusBarHidden() {
        return createContentFragment() instanceof BaseLayoutFragment
                ? ((BaseLayoutFragment) createContentFragment()).isStatusBarHidden() : super.isStatusBarHidden();
    }

    @Override
    protected String getBackText() {
        String s = pageIntent.getStringExtra(INTENT_BACK);

        // A missing or empty extra becomes "", so the back text is never null.
        return TextUtils.isEmpty(s) ? "" : s;
    }

    @Override
    protected String getRightPrintText() {
        // Returns null when the extra was not supplied, as do the right menu and title getters.
        return pageIntent.getStringExtra(INTENT_RIGHT_PRINT);
    }

    @Override
    protected String getRightMenuText() {
        return pageIntent.getStringExtra(INTENT_RIGHT);
    }

    @Override
    protected String getTitleText() {
        return pageIntent.getStringExtra(INTENT_TITLE);
    }

    @Override
    protected boolean isBackVisible() {
        return pageIntent.getBooleanExtra(INTENT_SHOW_LEFT, true);
    }

    @Override
    protected boolean isBarVisible() {
        return pageIntent.getBooleanExtra(INTENT_SHOW_BAR, true);
    }

    @Override
    protected boolean isRightMenuVisible() {
        return pageIntent.getBooleanExtra(INTENT_SHOW_RIGHT, false);
    }

    @Override
    protected boolean isRightPrintVisible() {
        return pageIntent.getBooleanExtra(INTENT_SHOW_RIGHT_PRINT, false);
    }

    @Override
    protected boolean isTitleVisible() {
        return pageIntent.getBooleanExtra(INTENT_SHOW_TITLE, false);
    }

    @Override
    public BaseFragment createContentFragment() {
        // Built only once from pageIntent; every delegating method goes through here, so they all
        // see the same instance.
        if (pageDelegate == null) {
            pageDelegate = FragmentFactory.createFromIntent(pageIntent);
        }
        return pageDelegate;
    }


    /**
     * Writes the text onto backButton; setSubtitleText writes onto titleView.
     */
    public void setTitleText(CharSequence text) {
        backButton.setText(text);
    }

    public void setSubtitleText(CharSequence text) {
        titleView.setText(text);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class handles the result first, then the fragment gets the same request code,
        // result code and data.
        createContentFragment().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // If the fragment intercepts the click, neither the base class nor the fragment's onClick
        // runs; otherwise the base class handles it, then the fragment.
        if (createContentFragment().onInterceptActivityClick(view))
            return;
        super.onClick(view);
        createContentFragment().onClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate so that pageIntent is not null when the overrides are
        // used.
        pageIntent = getIntent();
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment sees the key first; only an unconsumed key goes to the base class.
        if (createContentFragment().dispatchKeyDown(keyCode, event))
            return true;
        else
            return super.onKeyDown(keyCode, event);
    }
}
