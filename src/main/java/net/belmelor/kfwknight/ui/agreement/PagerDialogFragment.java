/*
 * Shows a dialog that cannot be cancelled and pages between two agreement documents, each a
 * ServiceUrlFragment, with a tab strip of titles bound to the pager. onViewCreated finds the views
 * and then builds the pager and the indicator. Agreement state lives in the static
 * ServiceUrlFragment.hasLoaded flag. The first page's agreed callback recolors the confirm button,
 * and a confirm click only dismisses the dialog and fires the ConfirmCallback once that flag is
 * true. Cancel always dismisses and fires the CancelCallback, and the window is resized on every
 * resume.
 */
package net.belmelor.kfwknight.ui.agreement;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hjq.toast.Toaster;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.webview.WebUrls;
import net.belmelor.baselib.utils.DensityUtils2;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

public class PagerDialogFragment extends DialogFragment implements View.OnClickListener {
    public static final String TITLE_FIRST = "骑士协议";
    public static final String TITLE_SECOND = "隐私协议";
    /**
     * Tab titles by page position; getPageTitle and the title views index into this array, so it
     * must keep the same order and length as the fragment list.
     */
    private final String[] titles = new String[]{TITLE_FIRST, TITLE_SECOND};

    private TextView cancelText;
    private TextView sureText;
    private CancelCallback cancelCallback;
    private ConfirmCallback confirmCallback;
    private MagicIndicator magicIndicator;
    private NoScrollViewPager viewPager;


    /**
     * Reads the shared static hasLoaded flag rather than anything the callback passes. The text is
     * the same in both branches; only the color switches between the enabled color and gray.
     */
    private void refreshSureColor() {
        if (ServiceUrlFragment.hasLoaded) {
            sureText.setText("同意");
            sureText.setTextColor(Color.parseColor("#4EB97B"));
        } else {
            sureText.setText("同意");
            sureText.setTextColor(Color.parseColor("#8a8a8a"));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomDialog);
        // Back presses and outside touches cannot close the dialog, so the two buttons are the
        // only way out.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the platform title bar; requestWindowFeature has to run before the dialog's
        // content view is set.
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
        // Runs on every resume, so the size is recomputed from the current display after a
        // rotation.
        adjustWindowSize();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cancelText = view.findViewById(R.id.tv_dialog_cancel);
        sureText = view.findViewById(R.id.tv_dialog_sure);
        magicIndicator = view.findViewById(R.id.magic_indicator);
        viewPager = view.findViewById(R.id.view_pager);

        cancelText.setOnClickListener(this);
        sureText.setOnClickListener(this);
        // Starts gray, matching refreshSureColor's not-yet-agreed state, before any callback has
        // run.
        sureText.setTextColor(Color.parseColor("#8a8a8a"));
        // The indicator's tab count comes from titles, not from the pager, so both must list the
        // same number of pages.
        initPager();
        initIndicator();
    }

    private void adjustWindowSize() {
        Window window = getDialog().getWindow();
        if (window == null) return;

        DisplayMetrics metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        // Portrait width is 92% of the screen and landscape width 60%; height is 80% in both.
        // Example: a 1080 x 2340 portrait screen gives 993 x 1872 pixels, because the (int) cast
        // truncates 993.6.
        int dialogWidth = (int) (screenWidth * 0.92);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            dialogWidth = (int) (screenWidth * 0.6);
        }

        window.setLayout(dialogWidth, (int) (screenHeight * 0.8));
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initIndicator() {
        // Feeds the CommonNavigator: a() gives the tab count from titles, b() builds the line
        // indicator, and c() builds one title view per index.
        CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context) {
                    @SuppressLint("DrawAllocation")
                    @Override
                    protected void onDraw(Canvas canvas) {
                        // Reads the superclass's private RectF field l and Paint field i by
                        // reflection so the rounded line can be drawn with a gradient shader. If
                        // either is null, or the lookup throws, the superclass drawing is what
                        // remains.
                        try {
                            // 反射获取父类的rect和p值
                            Field rectFField = LinePagerIndicator.class.getDeclaredField("mLineRect");
                            rectFField.setAccessible(true);
                            Field paintField = LinePagerIndicator.class.getDeclaredField("mPaint");
                            paintField.setAccessible(true);
                            RectF mIndicatorRect = (RectF) rectFField.get(this);
                            Paint paint = (Paint) paintField.get(this);
                            if (mIndicatorRect != null && paint != null) {
                                // Both gradient stops use the same half-transparent black, so the
                                // line is one flat translucent color across its width.
                                paint.setShader(new LinearGradient(mIndicatorRect.left, mIndicatorRect.top, mIndicatorRect.right, mIndicatorRect.bottom, new int[]{Color.parseColor("#80000000"), Color.parseColor("#80000000")}, null, Shader.TileMode.CLAMP));
                                canvas.drawRoundRect(mIndicatorRect, getRoundRadius(), getRoundRadius(), paint);
                            } else {
                                super.onDraw(canvas);
                            }
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        super.onDraw(canvas);
                    }
                };
                // The line has a fixed 40dp width in MODE_EXACTLY, a 3dp height and a 2dp corner
                // radius. Its start and end edges get different interpolators, so they move at
                // different rates while paging.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(DensityUtils2.dp2px(40));
                linePagerIndicator.setLineHeight(DensityUtils2.dp2px(3));
                linePagerIndicator.setRoundRadius(DensityUtils2.dp2px(2));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return linePagerIndicator;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                // Titles start at 0.9 scale and grow toward full size as their page enters. Colors
                // switch from gray to black, and the index is captured for the click handler.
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
                // Jumps the pager to the tapped tab; this also works when swiping is disabled,
                // because setCurrentItem does not go through the touch overrides.
                viewPager.setCurrentItem(index);
            }
        };
        CommonNavigator commonNavigator = new CommonNavigator(requireContext());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Links the pager's page changes to the indicator, so the line and the title scaling
        // follow swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initPager() {
        List<Fragment> fragments = new ArrayList<>();
        // Page 0 is the knight agreement from WebUrls and page 1 is the privacy agreement; this
        // order must match titles.
        ServiceUrlFragment serviceUrlFragment1 = ServiceUrlFragment.newInstance(TITLE_FIRST, WebUrls.KNIGHT_AGREEMENT_URL);
        ServiceUrlFragment serviceUrlFragment2 = ServiceUrlFragment.newInstance(TITLE_SECOND, "https://api.delivery.example/flow/view/privacy_courier");
        fragments.add(serviceUrlFragment1);
        fragments.add(serviceUrlFragment2);

        // Only the first page registers the agreed callback, so only it drives the confirm
        // button's color.
        serviceUrlFragment1.setAgreedCallback(this::refreshSureColor);

        // The adapter captures the list built here, and getItem returns these same two instances
        // for positions 0 and 1.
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
        // Overrides NoScrollViewPager's default so the user can swipe between the two agreements.
        viewPager.setNoScroll(false);
    }

    public PagerDialogFragment setCancelCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
        return this;
    }

    public PagerDialogFragment setConfirmCallback(ConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_cancel) {
            // Dismisses before the callback and allows state loss, so cancel works even after the
            // state has been saved.
            dismissAllowingStateLoss();
            if (cancelCallback != null) {
                cancelCallback.onCancel();
            }
        } else if (v.getId() == R.id.tv_dialog_sure) {
            // Confirm is gated on the shared hasLoaded flag. When it is false, the dialog stays
            // open and the text asking the user to fully read and agree to the knight agreement is
            // passed to r_2.I.
            if (ServiceUrlFragment.hasLoaded) {
                dismiss();
                if (confirmCallback != null) {
                    confirmCallback.onConfirm();
                }
            } else {
                Toaster.show("请完整阅读并同意骑士协议");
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
