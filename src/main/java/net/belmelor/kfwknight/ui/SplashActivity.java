/*
 * Guide pager that shows the three images in guideImages, with one dot indicator per page.
 * initViewPager builds the dots and registers this activity for page changes, and onPageSelected
 * moves the highlight. The adapter reports the start click back through onStartClicked, which
 * stores the app version code under "first_login", opens the main page and finishes. Back is
 * consumed on every page and opens the login page only from the last one.
 */
package net.belmelor.kfwknight.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.ui.base.BaseActivity;
import net.belmelor.kfwknight.ui.profile.activity.LoginActivity;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

/**
 * 引导界面
 */
public class SplashActivity extends BaseActivity implements ViewPager.OnPageChangeListener, SplashPagerAdapter.OnStartClickListener {

    /**
     * One guide page per drawable; the pager and dot counts come from the adapter's getCount.
     */
    private final int[] guideImages = {
            R.drawable.splash_1,
            R.drawable.splash_2,
            R.drawable.splash_3,
    };

    private ViewPager viewPager;
    private SplashPagerAdapter pagerAdapter;
    private LinearLayout pointContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initViewPager();
    }

    protected void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewpager_splash);
        pagerAdapter = new SplashPagerAdapter(guideImages, this);
        viewPager.setAdapter(pagerAdapter);
        pointContainer = (LinearLayout) findViewById(R.id.point_container);
        // Dot size in pixels; each dot is w by w, and every dot after the first has a left margin
        // of w. Example: with w = 10 and three pages, the row is 10 + (10+10) + (10+10) = 50 px
        // wide.
        final int w = ResourceUtils.getDimensionPixelSize(R.dimen.point_size);
        // Clears any views already in the container, so only the generated dots remain.
        pointContainer.removeAllViews();
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, w);
            layoutParams.setMargins(i == 0 ? 0 : w, 0, 0, 0);
            View view = new View(this);
            view.setLayoutParams(layoutParams);
            // The first dot starts highlighted, which matches the pager's initial page 0.
            view.setBackgroundResource(i == 0 ? R.drawable.shape_bc_point : R.drawable.shape_f2_point);
            pointContainer.addView(view);
        }
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never closes the guide. Only on the last page (index 2 of 3) does it open
        // LoginActivity, and this activity is not finished.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (viewPager.getCurrentItem() == pagerAdapter.getCount() - 1) {
                startActivity(new Intent(this, LoginActivity.class));
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onStartClicked() {
        enterMainAndFinish();
    }

    private void enterMainAndFinish() {
        // Stores the current version code under "first_login" before leaving for the main page.
        SharedPrefsUtils.putInt("first_login", KfwApplication.getAppVersionCode());
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int index) {
        // Exactly one dot is highlighted. For example, index 1 gives dot 1 shape_bc_point and dots
        // 0 and 2 shape_f2_point.
        int childCount = pointContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = pointContainer.getChildAt(i);
            child.setBackgroundResource(i == index ? R.drawable.shape_bc_point : R.drawable.shape_f2_point);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * The guide reports not ready and home not visible to the base class.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isHomeVisible() {
        return false;
    }
}
