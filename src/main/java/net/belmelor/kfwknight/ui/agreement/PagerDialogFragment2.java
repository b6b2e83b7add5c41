/*
 * Single-page version of the agreement dialog: one ServiceUrlFragment for the knight agreement, a
 * one-tab title strip with no line indicator, and the same cancel and confirm callbacks. Confirm
 * still depends on the static ServiceUrlFragment.hasLoaded flag, which the page's agreed callback
 * shows through the button color. onViewCreated sets up the pager and then the indicator, and the
 * window is resized on every resume.
 */
package net.belmelor.kfwknight.ui.agreement;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hjq.toast.Toaster;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.webview.WebUrls;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

public class PagerDialogFragment2 extends DialogFragment implements View.OnClickListener {
    public static final String TITLE_FIRST = "骑士协议";
    /**
     * Only one title, so the navigator shows one tab and getPageTitle only ever sees position 0.
     */
    private final String[] titles = new String[]{TITLE_FIRST};

    private TextView sureText;
    private CancelCallback cancelCallback;
    private ConfirmCallback confirmCallback;
    private MagicIndicator magicIndicator;
    private NoScrollViewPager viewPager;


    /**
     * Unlike the two-page dialog, the gray branch leaves the text untouched; the text is only set
     * once the flag is true.
     */
    private void refreshSureColor() {
        if (ServiceUrlFragment.hasLoaded) {
            sureText.setText("同意");
            sureText.setTextColor(Color.parseColor("#4EB97B"));
        } else {
            sureText.setTextColor(Color.parseColor("#8a8a8a"));
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomDialog);
        // Not cancelable, so back presses and outside taps do nothing and the two buttons are the
        // only exits.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_privacy_policy, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        adjustWindowSize();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cancel is kept in a local variable because onClick identifies it by view id, not by a
        // field.
        TextView cancelText = view.findViewById(R.id.tv_dialog_cancel);
        sureText = view.findViewById(R.id.tv_dialog_sure);
        magicIndicator = view.findViewById(R.id.magic_indicator);
        viewPager = view.findViewById(R.id.view_pager);

        cancelText.setOnClickListener(this);
        sureText.setOnClickListener(this);
        // Stays gray until refreshSureColor sees hasLoaded become true.
        sureText.setTextColor(Color.parseColor("#8a8a8a"));
        initPager();
        initIndicator();
    }

    private void adjustWindowSize() {
        // A missing dialog and a missing window both skip the resizing.
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window == null) return;

        DisplayMetrics metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        // Portrait uses 90% x 70% of the screen and landscape 60% x 80%. Example: a 1080 x 2340
        // portrait display gives 972 x 1638 pixels.
        int dialogWidth = (int) (screenWidth * 0.9);
        int dialogHeight = (int) (screenHeight * 0.7);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            dialogWidth = (int) (screenWidth * 0.6);
            dialogHeight = (int) (screenHeight * 0.8);
        }

        window.setLayout(dialogWidth, dialogHeight);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initIndicator() {
        // a() returns one tab from titles, b() supplies no indicator view, and c() builds the
        // scaled title for the given index.
        CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                // No indicator view is supplied for the single tab.
                return null;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                // Starts at 0.9 scale with bold text, gray when not selected and black when
                // selected.
                ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context, 0.9f);
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                colorTransitionPagerTitleView.setText(titles[index]);
                colorTransitionPagerTitleView.setGravity(Gravity.CENTER);
                colorTransitionPagerTitleView.setOnClickListener(v -> j(index, v));
                return colorTransitionPagerTitleView;
            }

            private void j(int index, View view) {
                // With one page, a tap always targets index 0, which is already the current page.
                viewPager.setCurrentItem(index);
            }
        };
        CommonNavigator commonNavigator = new CommonNavigator(requireContext());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Ties the pager's page events to the indicator's title transitions.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initPager() {
        List<Fragment> fragments = new ArrayList<>();
        // The only page; its agreed callback below is what can turn the confirm button to the
        // enabled color.
        ServiceUrlFragment serviceUrlFragment1 = ServiceUrlFragment.newInstance(TITLE_FIRST, WebUrls.KNIGHT_AGREEMENT_URL);
        fragments.add(serviceUrlFragment1);

        serviceUrlFragment1.setAgreedCallback(this::refreshSureColor);

        // The adapter captures the one-element list, so getCount is 1 and getItem returns that
        // same instance.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };

        viewPager.setAdapter(fragmentPagerAdapter);
        // Swiping is enabled, though with a single page there is nothing to swipe to.
        viewPager.setNoScroll(false);
    }

    /**
     * Chainable setter; the callback is held only in this field.
     */
    public PagerDialogFragment2 setCancelCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
        return this;
    }

    public PagerDialogFragment2 setConfirmCallback(ConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_cancel) {
            // Cancel dismisses first, tolerating saved state, and then notifies the callback.
            dismissAllowingStateLoss();
            if (cancelCallback != null) {
                cancelCallback.onCancel();
            }
        } else if (v.getId() == R.id.tv_dialog_sure) {
            // Confirm needs hasLoaded. Otherwise the dialog stays open and the text asking the
            // user to read the knight agreement fully is passed to r_2.I.
            if (ServiceUrlFragment.hasLoaded) {
                dismiss();
                if (confirmCallback != null) {
                    confirmCallback.onConfirm();
                }
            } else {
                Toaster.show("请完整阅读骑士协议");
            }
        }
    }

    public interface CancelCallback {
        void onCancel();
    }

    public interface ConfirmCallback {
        void onConfirm();
    }
}
