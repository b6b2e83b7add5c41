/*
 * A non-cancelable privacy dialog that hosts one AgreementWebFragment page in a ViewPager, with a
 * MagicIndicator title strip and cancel and confirm buttons. Confirm only proceeds when two static
 * flags are both true: CountdownHelper.countdownFinished and AgreementWebFragment.agreed.
 * Otherwise it shows a toast. onViewCreated binds the views, starts a five-second countdown on the
 * confirm button, and then builds the pager before the indicator that binds to it. Agreement
 * reports from the page call refreshSureButton. The window is sized on every resume, and dismiss
 * cancels the countdown.
 */
package net.belmelor.kfwknight.ui.dialog;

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

import java.util.ArrayList;
import java.util.List;

import net.belmelor.baselib.utils.ToastCompat;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.net.ApiPaths;
import net.belmelor.kfwknight.ui.agreement.NoScrollViewPager;
import net.belmelor.kfwknight.ui.agreement.ScaleTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 隐私政策弹窗
 */
public class PrivacyPolicyDialog extends DialogFragment implements View.OnClickListener {

    public static final String DEFAULT_TITLE = "";
    public static final String DEFAULT_CONTENT = "";

    /**
     * Both listeners may remain null; each call checks first.
     */
    private SureListener sureListener;
    private CancelListener cancelListener;
    private TextView cancelButton;
    private TextView sureButton;

    /**
     * 隐私政策内容
     */
    private NoScrollViewPager viewPager;
    /**
     * Its length sets both the title count and the pager titles; with one entry there is one tab
     * over one page.
     */
    private final String[] titles = {""};
    private MagicIndicator magicIndicator;

    /**
     * Created in onViewCreated, so it is null if the dialog is dismissed before its view exists.
     */
    CountdownHelper countdownHelper;

    /**
     * Called through AgreementListener. The state comes from the two static flags rather than from
     * the argument: the text changes only when both hold, while the color is set in either branch.
     */
    private void refreshSureButton(boolean isAgreement) {
        if (CountdownHelper.countdownFinished && AgreementWebFragment.agreed) {
            sureButton.setText("");
            sureButton.setTextColor(Color.parseColor(""));
        } else {
            sureButton.setTextColor(Color.parseColor(""));
        }

    }

    /**
     * Sets the window to 90% by 70% of the screen in portrait and 60% by 80% in landscape,
     * truncated to int. For example, a 1080x2340 portrait screen gives 972x1638, and a 2340x1080
     * landscape screen gives 1404x864.
     */
    private void adjustWindowSize() {
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int width = (int) (screenWidth * 0.9);
        int height = (int) (screenHeight * 0.7);
        /* 横屏判断 */
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = (int) (screenWidth * 0.6);
            height = (int) (screenHeight * 0.8);
        }
        window.setLayout(width, height);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public PrivacyPolicyDialog() {

    }

    /**
     * 初始化 magicIndicator
     */
    private void initIndicator() {
        // Builds one scaling title view per entry in titles. Tapping a title moves the pager to
        // that index, and no indicator drawable is supplied.
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {


            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context, 0.9F);
                titleView.setNormalColor(Color.GRAY);
                titleView.setSelectedColor(Color.BLACK);
                titleView.setTextSize(16);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                titleView.setText(titles[index]);
                titleView.setGravity(Gravity.CENTER);
                titleView.setOnClickListener(v -> onTitleClicked(index, v));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }

            private void onTitleClicked(int index, View v) {
                viewPager.setCurrentItem(index);
            }

        };

        // 配置 IndicatorAdapter
        CommonNavigator iaNavigator = new CommonNavigator(requireContext());
        // Adjust mode spreads the titles across the strip width instead of making them scroll.
        iaNavigator.setAdjustMode(true);
        iaNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(iaNavigator);
        // Keeps the title strip in step with page scrolling and selection. initViewPager must run
        // first so the pager already has its adapter.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * 初始化 ViewPager
     */
    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        // The first argument becomes the fragment's name. It is the same literal the fragment's
        // bridge compares, so this page may update the shared agreed flag.
        AgreementWebFragment fragment = AgreementWebFragment.newInstance("", ApiPaths.privacyUrl);
        fragments.add(fragment);

        // The method reference matches AgreementListener, so each agreement report from the page
        // refreshes the confirm button.
        fragment.setAgreementListener(this::refreshSureButton);


        // Uses the child fragment manager so the page fragment belongs to this dialog. It serves
        // the fragments list built above.
        FragmentPagerAdapter adapter1 = new FragmentPagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(final int position) {
                return titles[position];
            }
        };

        viewPager.setAdapter(adapter1);
        viewPager.setNoScroll(false);
    }

    public PrivacyPolicyDialog setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public PrivacyPolicyDialog setSureListener(SureListener sureListener) {
        this.sureListener = sureListener;
        return this;
    }

    @Override
    public void dismiss() {
        // Stops the countdown before the dialog goes away; the null check covers a dismiss before
        // onViewCreated.
        if (countdownHelper != null) {
            countdownHelper.cancel();
        }
        super.dismiss();
    }

    /**
     * 点击
     */
    @Override
    public void onClick(View v) {
        final int i = v.getId();
        // Cancel dismisses with state loss allowed, so it works after state is saved, and then
        // notifies the listener.
        if (i == R.id.tv_dialog_cancel) {
            dismissAllowingStateLoss();
            if (cancelListener != null) {
                cancelListener.onCancel();
            }

        } else if (i == R.id.tv_dialog_sure) {

            // Both the countdown and the page's agreement are required; the dialog is dismissed
            // before onSure runs.
            if (CountdownHelper.countdownFinished && AgreementWebFragment.agreed) {
                dismiss();
                if (sureListener != null) {
                    sureListener.onSure();
                }
            } else {
                ToastCompat.showShort("");
            }

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomDialog);
        // Back presses and outside touches do not close the dialog; only the two buttons do.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the title bar so the inflated layout fills the window.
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
        // Done on every resume, so the size follows the current orientation after rotation.
        adjustWindowSize();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cancelButton = view.findViewById(R.id.tv_dialog_cancel);
        sureButton = view.findViewById(R.id.tv_dialog_sure);
        magicIndicator = view.findViewById(R.id.magic_indicator);
        viewPager = view.findViewById(R.id.view_pager);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        countdownHelper = new CountdownHelper();
        // Starts the countdown with the confirm button and 5000 milliseconds.
        countdownHelper.start(sureButton, 5 * 1000L);


        // Pager before indicator, because initIndicator binds the indicator to a pager that
        // already has an adapter.
        initViewPager();
        initIndicator();

    }

    public interface CancelListener {
        void onCancel();
    }

    public interface SureListener {
        void onSure();
    }
}
