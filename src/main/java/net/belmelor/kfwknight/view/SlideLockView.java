/*
 * A slide-to-confirm control: the user drags a block along a track, and releasing it near the
 * right edge completes the slide and calls Callback.onUnlock. Touch events move the block with
 * layout(), and the submit text is shifted with it. On release, animSlide glides the block to the
 * end or back to the start. Reaching the end fires the callback once and resets the block after a
 * delay. setButtonText can switch to a tap mode instead, where the block is hidden and tapping the
 * text triggers the same callback.
 */
package net.belmelor.kfwknight.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.shape.layout.ShapeFrameLayout;

import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.utils.ThrottledClickListener;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

import net.belmelor.baselib.utils.DensityUtils2;

public class SlideLockView extends RelativeLayout {
    //上次触摸点的横坐标
    private int lastX;
    /**
     * Horizontal distance of the latest move event in pixels, positive when the finger moves
     * right.
     */
    private int slideSize;
    //滑块右边到容器右边的距离小于此值时视为滑到终点
    private int endDimen = 50;
    //边框容器
    ShapeFrameLayout container;
    //滑块
    View ivBlock;
    //箭头
    View imgUnlock;
    //对号
    View imgSucceed;
    //提交文案
    TextView tvSubmit;
    /**
     * 滑动结束的回调接口
     */
    private Callback mCallback;
    //是否正在解锁
    boolean isUnlocking = false;
    //false: 不可滑动，只显示文案，点击文案触发回调
    private boolean slideMode = true;

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 50dp at density 2.75 is 137.5,
     * plus 0.5, giving 138px. The constructor uses it to turn endDimen from dp into pixels.
     */
    public int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public SlideLockView(Context context) {
        this(context, null);
    }

    public SlideLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //填充子布局
        View.inflate(context, R.layout.slide_unlock, this);
        // These ids belong to slide_unlock, which was inflated into this layout just above, so the
        // lookups must come after the inflate.
        container = findViewById(R.id.root_container);
        ivBlock = findViewById(R.id.lock_btn);
        imgUnlock = findViewById(R.id.lock_btn_slide);
        imgSucceed = findViewById(R.id.lock_btn_slide_suceed);
        tvSubmit = findViewById(R.id.tv_submit);

        //将dp转成px
        endDimen = dip2px(context, endDimen);

        initView();

    }

    /**
     * 提供设置回调的方法
     *
     * @param mCallback 滑动结束的回调接口
     */
    public void setCallback(Callback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * Animates the block's left edge from beginLeft to offset and moves the text with it. When the
     * animated left reaches the end of the track, the callback fires once, guarded by isUnlocking.
     * 800 ms later the block, icons and text snap back to the start. A negative time is clamped to
     * 0.
     */
    private void animSlide(View v, int beginLeft, int offset, int time) {

        ValueAnimator va = ValueAnimator.ofInt(beginLeft, offset);
        va.removeAllListeners();
        va.addUpdateListener(animation -> {
            int currentLeft = (int) animation.getAnimatedValue();
            // getWidth() - v.getWidth() is the end of the track, and reaching it is what counts as
            // completing the slide.
            if (currentLeft >= getWidth() - v.getWidth()) {
                if (mCallback != null && !isUnlocking) {
                    isUnlocking = true;
                    mCallback.onUnlock();
                    //延迟复位滑块
                    v.postDelayed(() -> {
                        isUnlocking = false;
                        imgUnlock.setVisibility(VISIBLE);
                        imgSucceed.setVisibility(INVISIBLE);
                        // Same restore as reset(), except that slideMode is left unchanged.
                        v.layout(0, v.getTop(), v.getWidth(), v.getBottom());
                        tvSubmit.setTranslationX(0);
                    }, 800);
                }
            }
            // Positions set directly with layout() hold only until the parent next lays out its
            // children.
            v.layout(
                    currentLeft,
                    v.getTop(),
                    v.getWidth() + currentLeft,
                    v.getBottom()
            );
            tvSubmit.setTranslationX(currentLeft);
        });
        //设置动画时间
        va.setDuration(Math.max(time, 0));
        //执行
        va.start();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // Returning true consumes every event, so the block keeps receiving MOVE and UP after its
        // DOWN.
        ivBlock.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    vibrate();
                    //按钮按下的时候,告诉父布局不要拦截事件(ACTION_MOVE)
                    requestDisallowInterceptTouchEvent(true);

                    //记录按下时的位置
                    lastX = (int) event.getRawX();//getRawX表示触摸点相对屏幕左边的距离
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The clamp applies to the position before this move's delta is added. A
                    // single fast move can therefore leave the block past an edge until the next
                    // move or the release animation brings it back.
                    int currentLeft = v.getLeft();
                    int currentRight = v.getRight();
                    //如果滑动的位置越界
                    if (currentLeft < 0) {
                        currentLeft = 0;
                        currentRight = v.getWidth();
                    }
                    if (currentRight > getWidth()) {
                        currentLeft = getWidth() - v.getWidth();
                        currentRight = getWidth();
                    }
                    //计算滑动的距离
                    slideSize = (int) (event.getRawX() - lastX);
                    //记录本次触摸点的位置
                    lastX = (int) event.getRawX();
                    //调用layout方法来重新放置它的位置
                    v.layout(
                            //左边距 + 滑动距离
                            currentLeft + slideSize,
                            //上边距
                            v.getTop(),
                            //右边距 + 滑动距离
                            currentRight + slideSize,
                            //下边距
                            v.getBottom()
                    );
                    // The text follows the block's new left edge so it stays aligned with the block.
                    tvSubmit.setTranslationX(currentLeft + slideSize);
                    //根据到右边的距离切换图标
                    if (getWidth() - v.getRight() < endDimen) {
                        // Within endDimen of the right edge the arrow gives way to the check mark,
                        // showing that releasing here will complete the slide.
                        imgUnlock.setVisibility(INVISIBLE);
                        imgSucceed.setVisibility(VISIBLE);
                    } else {
                        imgUnlock.setVisibility(VISIBLE);
                        imgSucceed.setVisibility(INVISIBLE);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    //允许父布局拦截事件
                    requestDisallowInterceptTouchEvent(false);
                    //可滑动的总距离
                    int slideDimen = getWidth() - v.getWidth();
                    // Release uses the same endDimen test. Durations scale the remaining distance
                    // against 500 ms for a full track. With a 600px container and a 100px block,
                    // slideDimen is 500. A block whose right edge is at 560 has 40px to go, so
                    // 500*40/500 = 40 ms. A block released at left 200 returns in 200 ms. A block
                    // pushed past the right edge gives a negative time.
                    if (getWidth() - v.getRight() < endDimen) {
                        //滑到终点,动画时长按剩余距离计算
                        int rightDimen = getWidth() - v.getRight();
                        int time = 500 * rightDimen / slideDimen;
                        animSlide(v, v.getLeft(), getWidth() - v.getWidth(), time);
                    } else {
                        //回到起点,动画时长按已滑距离计算
                        int time = 500 * v.getLeft() / slideDimen;
                        animSlide(v, v.getLeft(), 0, time);
                    }
                    break;
            }
            return true;
        });
    }

    @SuppressLint("SetTextI18n")
    public void setButtonText(String str) {
        // Chooses between slide and tap modes. The preference key joins the stored mobile value
        // with a string resource. When that preference is true, or slideMode is false, the block
        // is hidden and a throttled tap on the text calls onUnlock. setSlideMode must be called
        // before this method to take effect.
        if (tvSubmit != null) {
            //抢单方式选择
            String key = SharedPrefsUtils.getString("mobile") + ResourceUtils.getString(R.string.rush_order_button_mode);
            boolean isStartRob = SharedPrefsUtils.getBoolean(key);
            tvSubmit.setText(str);
            if (isStartRob || !slideMode) {
                tvSubmit.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onTimeClick(View v) {
                        if (mCallback != null) {
                            mCallback.onUnlock();
                        }
                    }
                });
                ivBlock.setVisibility(View.GONE);
            } else {
                // Clearing the listener stops taps on the text from completing once the control is
                // back in slide mode.
                tvSubmit.setOnClickListener(null);
                ivBlock.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setColorForBackground(int color) {
        if (container != null) {
            container.getShapeDrawableBuilder()
                    .setSolidColor(color).intoBackground();
        }
    }

    public void setColorForBackground(int color, int radiusDp) {
        if (container != null) {
            // radiusDp is converted to pixels before it is applied to the background shape.
            container.getShapeDrawableBuilder()
                    .setSolidColor(color)
                    .setRadius(DensityUtils2.dp2px(getContext(), radiusDp))
                    .intoBackground();
        }
    }

    public void setSlideMode(boolean slideMode) {
        this.slideMode = slideMode;
    }

    /**
     * Delegates to the two-argument setColorForBackground, so radius is in dp.
     */
    public void setButtonStyle(int color, int radius) {
        setColorForBackground(color, radius);
    }

    /** Puts the block back at the start, slidable again. */
    public void reset() {
        // Only slideMode is reset here. The block visibility and text listener chosen by
        // setButtonText stay as they are until setButtonText is called again.
        slideMode = true;
        isUnlocking = false;
        imgUnlock.setVisibility(VISIBLE);
        imgSucceed.setVisibility(INVISIBLE);
        ivBlock.layout(0, ivBlock.getTop(), ivBlock.getWidth(), ivBlock.getBottom());
        tvSubmit.setTranslationX(0);
    }

    protected void vibrate() {
        Vibrator vibrator = (Vibrator) KfwApplication.getApp().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // The pattern {0, 230} starts at once and vibrates for 230 ms; -1 means no repeat.
            vibrator.vibrate(new long[]{0, 230}, -1);
        }
    }

    /**
     * 回调接口
     */
    public interface Callback {
        //当达到结束目标触发的事件
        void onUnlock();
    }

    /**
     * Adds no methods, so any OnSlideListener can be passed to setCallback.
     */
    public interface OnSlideListener extends Callback {
    }
}
