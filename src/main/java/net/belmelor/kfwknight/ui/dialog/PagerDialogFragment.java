/*
 * Shows a dialog that cannot be cancelled, with two agreement web pages in a swipeable pager and a
 * tab indicator above it, and gates the confirm button behind two static flags. onViewCreated
 * binds the buttons and starts a CountdownHelper on the confirm button. It then builds the pager
 * and finally the indicator bound to that pager. A confirm click closes the dialog and calls
 * ConfirmListener only when both CountdownHelper.countdownFinished and AgreementWebFragment.agreed
 * are true; otherwise it shows a toast. Cancel stops the countdown, closes the dialog and calls
 * CancelListener.
 */
package net.belmelor.kfwknight.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.belmelor.baselib.utils.DensityUtils;
import net.belmelor.baselib.utils.ToastCompat;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.agreement.NoScrollViewPager;
import net.belmelor.kfwknight.ui.agreement.ScaleTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class PagerDialogFragment extends DialogFragment implements View.OnClickListener {
    private TextView cancelButton, sureButton; // 取消按钮、确认按钮
    private MagicIndicator magicIndicator;
    private NoScrollViewPager viewPager;
    /**
     * Tab titles in pager order. getPageTitle and the indicator's getCount and getTitleView all
     * index into this array, so it must keep the same order and length as the page list built in
     * initPager, which holds two pages.
     */
    private final String[] tabTitles = new String[]{"骑士协议", "隐私协议"};
    private CancelListener cancelListener;
    private ConfirmListener confirmListener;
    /**
     * Created and started in initWidgets, so it is null until the view exists; each use checks for
     * null first.
     */
    CountdownHelper countdownEnabler;
    public static final String firstTabTitle = "骑士协议";
    public static final String secondTabTitle = "隐私协议";

    public PagerDialogFragment setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public PagerDialogFragment setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    @Override
    public void dismiss() {
        if (countdownEnabler != null) {
            countdownEnabler.cancel();
        }
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Cancel closes through dismissAllowingStateLoss, which does not go through the overridden
        // dismiss(), so the countdown is cancelled here explicitly. The listener runs after the
        // dialog is closed.
        if (view.getId() == R.id.tv_dialog_cancel) {
            if (countdownEnabler != null) {
                countdownEnabler.cancel();
            }
            dismissAllowingStateLoss();
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        } else if (view.getId() == R.id.tv_dialog_sure) {
            // Both static flags are read directly, so confirming needs the countdown flag and
            // AgreementWebFragment.agreed to both be true. Until then the click leaves the dialog
            // open and only shows a toast.
            if (CountdownHelper.countdownFinished && AgreementWebFragment.agreed) {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            } else {
                ToastCompat.showShort("请完整阅读骑士协议");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the dialog is not cancelable, back presses and outside touches do not close it,
        // so only the two buttons end it.
        setStyle(STYLE_NORMAL, R.style.CustomDialog);
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested here, before DialogFragment installs the content view, because window features
        // can only be requested before content is set.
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
        // Re-applied on every resume so the window size follows the current display metrics and
        // orientation.
        resizeWindow();
    }

    /**
     * 设置窗体
     */
    private void resizeWindow() {
        Window win = getDialog().getWindow();
        if (win == null) return;
        int width, height;
        DisplayMetrics dm = new DisplayMetrics();
        win.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Portrait uses 90% of the width and 70% of the height, landscape 60% and 80%. For
        // example, a 1080x2340 portrait screen gives 972x1638, and a 2340x1080 landscape screen
        // gives 1404x864.
        width = (int) (dm.widthPixels * 0.9);
        height = (int) (dm.heightPixels * 0.7);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = (int) (dm.widthPixels * .6);
            height = (int) (dm.heightPixels * 0.8);
        }
        win.setLayout(width, height);
        win.setGravity(Gravity.CENTER);
        // A transparent window background lets the layout's own background show instead of the
        // theme's window background.
        win.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here. initWidgets binds viewPager and magicIndicator, which initPager and
        // initIndicator then use, and the indicator is bound to the pager only after the adapter
        // is set.
        initWidgets(view);
        initPager();
        initIndicator();
    }

    /**
     * 初始化组件
     */
    private void initWidgets(View view) {
        cancelButton = view.findViewById(R.id.tv_dialog_cancel);
        sureButton = view.findViewById(R.id.tv_dialog_sure);
        magicIndicator = view.findViewById(R.id.magic_indicator);
        viewPager = view.findViewById(R.id.view_pager);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        countdownEnabler = new CountdownHelper();
        // Starting here means the countdown begins as soon as the view is built, which is why both
        // dismiss and the cancel click must stop it.
        countdownEnabler.start(sureButton, 10*1000);
    }

    /**
     * The styling is decided by the same two static flags that onClick checks, so the button takes
     * the accept text and first colour exactly when a click would confirm. Otherwise only the
     * second colour is applied and the text is left as it was.
     */
    private void updateSureButton(boolean enabled) {
        if (CountdownHelper.countdownFinished && AgreementWebFragment.agreed) {
            sureButton.setText("同意");
            sureButton.setTextColor(Color.parseColor("#4EB97B"));
        } else {
            sureButton.setTextColor(Color.parseColor("#8a8a8a"));
        }
    }

    /**
     * 初始化协议滑动部分
     */
    private void initPager() {
        final List<Fragment> pages = new ArrayList<>();
        final AgreementWebFragment firstPage = AgreementWebFragment.newInstance("", net.belmelor.kfwknight.net.ApiPaths.privacyUrl);
        final AgreementWebFragment secondPage = AgreementWebFragment.newInstance(PagerDialogFragment.secondTabTitle, api.ApiRequests.prefixHost("/flow/view/privacy_courier"));
        pages.add(firstPage);
        pages.add(secondPage);
        // Only the first page gets an agreement listener, so the confirm button's look is
        // refreshed only from that page's callbacks.
        firstPage.setAgreementListener(enabled -> updateSureButton(enabled));
        // Works on the child fragment manager so the pages belong to this dialog's lifecycle. The
        // same two page instances are returned for their positions every time.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }
            @Override
            public int getCount() {
                return pages.size();
            }
            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];

            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.setNoScroll(false);
    }

    /**
     * 初始化指示器
     */
    private void initIndicator() {
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Subclasses LinePagerIndicator to draw the line with a custom shader. The library
                // keeps the line rectangle and paint in private fields, so they are read by
                // reflection on every draw.
                LinePagerIndicator indicator = new LinePagerIndicator(context) {
                    @SuppressLint("DrawAllocation")
                    @Override
                    protected void onDraw(Canvas canvas) {
                        Field mLineRect = null, mPaint = null;
                        try {
                            mLineRect = LinePagerIndicator.class.getDeclaredField("mLineRect");
                            mLineRect.setAccessible(true);
                            mPaint = LinePagerIndicator.class.getDeclaredField("mPaint");
                            mPaint.setAccessible(true);
                            RectF mLineRectLocal = (RectF) mLineRect.get(this);
                            Paint mPaintLocal = (Paint) mPaint.get(this);
                            if (mLineRectLocal != null && mPaintLocal != null) {
                                // Both gradient stops use the same colour, so the line is painted
                                // in one flat colour across its rectangle, with the corner radius
                                // configured below.
                                mPaintLocal.setShader(new LinearGradient(mLineRectLocal.left, mLineRectLocal.top, mLineRectLocal.right, mLineRectLocal.bottom, new int[]{Color.parseColor("#80000000"), Color.parseColor("#80000000")}, null, Shader.TileMode.CLAMP));
                                canvas.drawRoundRect(mLineRectLocal, getRoundRadius(), getRoundRadius(), mPaintLocal);
                                return;
                            } else {
                                super.onDraw(canvas);
                                return;
                            }
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            // If the library's private field names differ, the exception is logged
                            // and drawing falls through to the stock indicator drawing below.
                            e.printStackTrace();
                        }
                        super.onDraw(canvas);
                    }
                };
                // MODE_EXACTLY keeps the line at the fixed 40dp width instead of the title's
                // width; the line is 3dp tall with a 2dp corner radius.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtils.dp2px(40));
                indicator.setLineHeight(DensityUtils.dp2px(3));
                indicator.setRoundRadius(DensityUtils.dp2px(2));
                indicator.setStartInterpolator(new AccelerateInterpolator());// 切换时的插值器
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));// 切换时的插值器
                return indicator;
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context, 0.9F);
                titleView.setNormalColor(Color.GRAY);
                titleView.setSelectedColor(Color.BLACK);
                titleView.setTextSize(16);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                titleView.setText(tabTitles[index]);
                titleView.setGravity(Gravity.CENTER);
                // Tapping a title switches the pager page, and the indicator then follows through
                // the ViewPagerHelper binding.
                titleView.setOnClickListener((v) -> {
                    selectTab(index, v);
                });
                return titleView;
            }
            private void selectTab(int index, View v) {
                viewPager.setCurrentItem(index);
            }

        };
        CommonNavigator commonNavigator = new CommonNavigator(requireContext());
        // Adjust mode spreads the titles evenly across the indicator's width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator, so the line
        // and titles track swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * 取消回调接口
     */
    public interface CancelListener {
        /**
         * Called after the cancel button has closed the dialog.
         */
        void onCancel();
    }

    /**
     * 确定回调接口
     */
    public interface ConfirmListener {
        /**
         * Called after the dialog has closed, and only when both gating flags were true at the
         * time of the click.
         */
        void onConfirm();
    }

}
