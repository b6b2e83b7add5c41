/*
 * Wraps a single content child in a FrameLayout and adds pull-down refresh and pull-up load-more
 * behaviour, configured from XML attributes read in the constructor. The header and footer views
 * exist only after onAttachedToWindow finds a child at index 0, so anything that uses them
 * (startRefresh, beginRefresh, load-more) needs the layout attached first. Touch interception
 * decides which path runs: a downward drag with the child at its top is taken over by
 * onTouchEvent, and an upward drag with the child at its bottom calls startLoadMore. The
 * refreshing and loadingMore flags guard both paths, and finishRefresh and finishLoadMore clear
 * them on the UI thread. The default wave and head heights are static fields on MaterialWaveView,
 * so every instance writes the same shared values.
 */
package net.belmelor.kfwknight.ui.account.introduce;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.refreshlayout.MaterialRefreshListener;
import net.belmelor.baselib.utils.DensityUtils2;

public class MaterialRefreshLayout extends FrameLayout {

	public static final String TAG = MaterialRefreshLayout.class.getSimpleName();
	/**
	 * Heights and sizes are in dp; only the wave, header and footer heights are converted to
	 * pixels, in onAttachedToWindow.
	 */
	private static final int WAVE_HEIGHT_SMALL = 100;
	private static final int WAVE_HEIGHT_LARGE = 120;
	private static final int HEADER_HEIGHT = 70;
	private static final int FOOTER_HEIGHT = 70;
	private static final int PROGRESS_SIZE_SMALL = 35;
	private static final int PROGRESS_SIZE_LARGE = 40;
	private static final int PROGRESS_STROKE_WIDTH = 3;
	
	/**
	 * A factor of 10 makes the curve rise very steeply at the start and flatten early.
	 */
	private DecelerateInterpolator interpolator;
	
	// 下拉刷新
	protected float headerHeight;
	/**
	 * The dp sources for headerHeight and waveHeight; they become pixel values only on attach.
	 */
	private float headerHeightDp;
	private View childView;
	private MaterialHeaderView headerView;
	protected float waveHeight;
	private float waveHeightDp;
	/**
	 * The Y of ACTION_DOWN; every drag distance is measured from this point, not from the previous
	 * move.
	 */
	private float downY;
	private float lastY;
	/**
	 * While true, onInterceptTouchEvent takes every event, so the child gets no touches until
	 * resetAfterRefresh clears it.
	 */
	protected boolean refreshing;
	private int waveColor;
	private boolean waveShow;
	private boolean overLay;
	private int styleMode;//0为小进度圈，1为大进度圈

	private int[] progressColors;
	private int progressColorsRes;
	private boolean showArrow = true;
	private int textType;
	private int progressTextColor;
	private int progressValue;
	private int progressValueMax;
	private boolean showProgressBg;
	private int progressBg;
	private int progressSize = 0;
	private int headerStyle;
	
	private boolean sunStyle = false;
	
	private MaterialRefreshListener listener;
	
	// 加载更多
	private boolean loadMoreEnabled;
	private MaterialFooterView footerView;
	private boolean loadingMore;
	
	public MaterialRefreshLayout(Context context) {
		this(context, null);
	}
	
	public MaterialRefreshLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.initAttributes(context, attrs, defStyleAttr);
	}
	
	/**
	 * In the editor preview it returns at once, so every field keeps its Java default.
	 */
	private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
		if (this.isInEditMode()) {
			return;
		}
		
		if (this.getChildCount() > 1) {
			throw new RuntimeException("can only have one child widget");
		}
		
		this.interpolator = new DecelerateInterpolator(10f);
		// The TypedArray must be recycled once all values are read, as is done at the end of this
		// method.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaterialRefreshLayout, defStyleAttr, 0);
		this.overLay = typedArray.getBoolean(R.styleable.MaterialRefreshLayout_overlay, false);
		this.headerStyle = typedArray.getInt(R.styleable.MaterialRefreshLayout_wave_height_type, 0);
		
		// Only 0 picks the small wave; any other value picks the large one. Writing the
		// MaterialWaveView statics affects every wave view in the process.
		if (headerStyle == 0) {
			this.headerHeightDp = HEADER_HEIGHT;
			this.waveHeightDp = WAVE_HEIGHT_SMALL;
			MaterialWaveView.defaultHeadHeight=HEADER_HEIGHT;
			MaterialWaveView.defaultWaveHeight=WAVE_HEIGHT_SMALL;
		} else {
			this.headerHeightDp = HEADER_HEIGHT;
			this.waveHeightDp = WAVE_HEIGHT_LARGE;
			MaterialWaveView.defaultHeadHeight=HEADER_HEIGHT;
			MaterialWaveView.defaultWaveHeight=WAVE_HEIGHT_LARGE;
		}
		
		this.waveColor =typedArray.getColor(R.styleable.MaterialRefreshLayout_wave_color, Color.WHITE);
		this.waveShow = typedArray.getBoolean(R.styleable.MaterialRefreshLayout_wave_show, true);
		
		
		// Resolves a colour-array resource id, falling back to the bundled material_colors array,
		// and loads the ints right away.
		this.progressColorsRes = typedArray.getResourceId(R.styleable.MaterialRefreshLayout_progress_colors, R.array.material_colors);
		this.progressColors = context.getResources().getIntArray(this.progressColorsRes);
		
		this.showArrow = typedArray.getBoolean(R.styleable.MaterialRefreshLayout_show_arrow, true);
		this.textType=typedArray.getInt(R.styleable.MaterialRefreshLayout_progress_text_type, 1);
		this.progressTextColor=typedArray.getColor(R.styleable.MaterialRefreshLayout_progress_text_color, Color.BLACK);
		this.progressValue=typedArray.getInteger(R.styleable.MaterialRefreshLayout_progress_value, 0);
		this.progressValueMax=typedArray.getInteger(R.styleable.MaterialRefreshLayout_progress_value_max, 100);
		this.showProgressBg=typedArray.getBoolean(R.styleable.MaterialRefreshLayout_progress_show_circle_backgroud, true);
		this.progressBg=typedArray.getColor(R.styleable.MaterialRefreshLayout_progress_backgroud_color, 0xFFFAFAFA);
		
		// Same rule as headerStyle: 0 gives the small progress circle, anything else the large
		// one.
		this.styleMode=typedArray.getInt(R.styleable.MaterialRefreshLayout_progress_style, 0);
		if (styleMode == 0) {
			this.progressSize = PROGRESS_SIZE_SMALL;
		} else {
			this.progressSize = PROGRESS_SIZE_LARGE;
		}
		
		this.loadMoreEnabled = typedArray.getBoolean(R.styleable.MaterialRefreshLayout_isLoadMore, false);
		
		typedArray.recycle();
	}
	
	/**
	 * Precondition: footerView is not null. loadingMore is set first so the guard in
	 * onInterceptTouchEvent stops later moves in the same drag from starting a second load.
	 */
	private void startLoadMore() {
		loadingMore = true;
		footerView.setVisibility(View.VISIBLE);
		footerView.onRefreshBegin(this);
		footerView.onRefreshing(this);
		if (listener != null) {
			listener.onLoadMore(this);
		}
	}
	
	private void setHeaderView(View headerView) {
		this.addView(headerView);
	}
	
	/**
	 * The child must already be at index 0, because the header and footer are appended after it.
	 * With no child it returns early, and headerView and footerView stay null.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Log.i(TAG, "onAttachedToWindow");
		Context context = this.getContext();
		
		this.childView = this.getChildAt(0);
		if (this.childView == null) {
			return;
		}
		
		// Pixel values are recomputed from the dp fields on each attach, so this overwrites any
		// earlier setWaveHeight or setHeaderHeight call.
		this.setWaveHeight(DensityUtils2.dip2px(this.getContext(), this.waveHeightDp));
		this.setHeaderHeight(DensityUtils2.dip2px(this.getContext(), this.headerHeightDp));

		// The header of the last attach goes first, so an attached-again layout keeps one header.
		this.removeView(this.headerView);
		this.headerView = new MaterialHeaderView(context);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils2.dip2px(context, HEADER_HEIGHT));
		layoutParams.gravity = Gravity.TOP;
		this.headerView.setLayoutParams(layoutParams);
		
		// A colour int of 0 is fully transparent, so hiding the wave keeps the header but paints
		// the wave invisibly.
		int color = 0;
		if (this.waveShow) {
			color = this.waveColor;			
		}
		this.headerView.setWaveColor(color);
		this.headerView.setShowArrow(this.showArrow);
		this.headerView.setProgressSize(this.progressSize);
		this.headerView.setProgressColors(this.progressColors);
		this.headerView.setProgressStokeWidth(PROGRESS_STROKE_WIDTH);
		this.headerView.setTextType(this.textType);
		this.headerView.setProgressTextColor(this.progressTextColor);
		this.headerView.setProgressValue(this.progressValue);
		this.headerView.setProgressValueMax(this.progressValueMax);
		this.headerView.setIsProgressBg(this.showProgressBg);
		this.headerView.setProgressBg(this.progressBg);
		this.headerView.setVisibility(View.GONE);
		this.setHeaderView(this.headerView);
		
		// The footer of the last attach goes first, so an attached-again layout keeps one footer.
		this.removeView(footerView);
		footerView = new MaterialFooterView(context);
		LayoutParams footerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils2.dip2px(context, FOOTER_HEIGHT));
		footerLayoutParams.gravity = Gravity.BOTTOM;
		footerView.setLayoutParams(footerLayoutParams);
		footerView.setShowArrow(showArrow);
		this.footerView.setProgressSize(this.progressSize);
		this.footerView.setProgressColors(this.progressColors);
		this.footerView.setProgressStokeWidth(PROGRESS_STROKE_WIDTH);
		this.footerView.setTextType(this.textType);
		this.footerView.setProgressValue(this.progressValue);
		this.footerView.setProgressValueMax(this.progressValueMax);
		this.footerView.setIsProgressBg(this.showProgressBg);
		this.footerView.setProgressBg(this.progressBg);
		footerView.setVisibility(View.GONE);
		
		this.setFooderView(footerView);
	}

	public void setFooderView(View footerView) {
		this.addView(footerView);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return true;
		}
		
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				downY = ev.getY();
				lastY = downY;
				break;
			}
			
			case MotionEvent.ACTION_MOVE: {
				float curY = ev.getY();
				float dy = curY - downY;
				// The layout claims the gesture only when the child is already scrolled to its
				// top; otherwise the child keeps scrolling.
				if (dy > 0 && !canChildScrollUp()) {
					headerView.setVisibility(View.GONE);
					return true;
				}
				
				// Load-more starts as a side effect, but the event is not intercepted, so the
				// child keeps receiving the upward scroll.
				if (dy < 0 && !canChildScrollDown() && loadMoreEnabled) {
					if (footerView != null && !loadingMore) {
						startLoadMore();
					}

					return super.onInterceptTouchEvent(ev);
				}
			}
		}

		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshing) {
			return super.onTouchEvent(event);
		}
		
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:{
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				float curY = event.getY();
				lastY = curY;
				float dy = curY - downY;
				
				// 下拉距离限制在 0 到两倍波浪高度之间
				dy = Math.min(waveHeight * 2, dy);
				dy = Math.max(0, dy);
				
				// The child and the header follow the finger, slowing down as the pull grows.
				if (childView != null) {
					float offsetY = interpolator.getInterpolation(dy / waveHeight / 2) * dy / 2;
					headerView.getLayoutParams().height = (int) offsetY;
					headerView.requestLayout();
					if (!overLay) {
						ViewCompat.setTranslationY(childView, offsetY);
					}
				}
				return true;
			}
				
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				if (childView != null && headerView != null) {
					if (overLay) {
						int offsetTop = headerView.getLayoutParams().height;
					} else {
						// Released, the child slides back up; the pull does not start a refresh.
						animateViews(childView, 0, headerView);
					}
				}
				return true;
			}
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * Slides the view down by height over 250 ms. On every frame it sets the container's height to
	 * the view's current translation, so the container grows with the slide. The container must
	 * already have layout params.
	 */
	public void animateViews(final View view, float height, final FrameLayout container) {
		ViewPropertyAnimatorCompat compat = ViewCompat.animate(view);
		compat.setDuration(250);
		compat.setInterpolator(new DecelerateInterpolator());
		compat.translationY(height);
		compat.start();
		compat.setUpdateListener(new ViewPropertyAnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(View animatedView) {
				float offset = ViewCompat.getTranslationY(view);
				ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
				layoutParams.height = (int) offset;
				container.requestLayout();
			}
		});
	}
	
	/**
	 * Posted so it runs after pending layout and attachment. It throws if load-more is disabled,
	 * and it does not check loadingMore, so each call starts another load.
	 */
	public void autoLoadMore() {
		this.post(new Runnable() {

			@Override
			public void run() {
				if (!loadMoreEnabled) {
					throw new RuntimeException("you must setLoadMore ture");
				}
				
				startLoadMore();	
			}
			
		});
	}

	/**
	 * The 50 ms delay gives onAttachedToWindow time to create the header, and the call returns
	 * quietly if it is still missing. It only shows the header; setting refreshing and notifying
	 * the listener happen in startRefresh.
	 */
	public void beginRefresh() {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (refreshing || headerView == null) {
					return;
				}
				headerView.setVisibility(View.VISIBLE);
				if (overLay) {
					ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
					layoutParams.height = (int) headerHeight;
					headerView.requestLayout();
				} else {
					animateViews(childView, headerHeight, headerView);
				}
			}
		}, 50);
	}
	
	/**
	 * Posting lets callers finish a refresh from any thread; the reset itself runs on the UI
	 * thread.
	 */
	public void finishRefresh() {
		post(new Runnable() {
			@Override
			public void run() {
				resetAfterRefresh();
			}			
		});
	}

	public void finishRefreshLoadMore() {
		finishLoadMore();
	}

	public void finishLoadMore() {
		post(new Runnable() {
			@Override
			public void run() {
				// It has no effect unless a load is in progress, so repeated calls leave the state
				// unchanged.
				if (footerView == null || !loadingMore) {
					return;
				}
				loadingMore = false;
				footerView.onRefreshReset(MaterialRefreshLayout.this);
			}
		});
	}
	
	/**
	 * Direction 1 asks whether the child can scroll further toward its end; false means it sits at
	 * the bottom.
	 */
	public boolean canChildScrollDown() {
		if (childView == null) {
			return false;
		}
		
		return ViewCompat.canScrollVertically(childView, 1);
	}
	
	public boolean canChildScrollUp() {
		if (childView == null) {
			return false;
		}
		
		return ViewCompat.canScrollVertically(childView, -1);
	}
	
	/**
	 * Animates the child back to zero translation over 200 ms and notifies the header and
	 * listener. refreshing is cleared even with no child, so touch handling always resumes.
	 */
	public void resetAfterRefresh() {
		if (childView != null) {
			ViewPropertyAnimatorCompat compat = ViewCompat.animate(this.childView);
			compat.setDuration(200);
			float translationY = ViewCompat.getTranslationY(this.childView);
			compat.y(translationY);
			compat.translationY(0);
			compat.setInterpolator(new DecelerateInterpolator());
			compat.start();
			this.headerView.onRefreshReset(this);
			if (this.listener != null) {
				this.listener.onRefreshComplete();
			}			
		}

		this.refreshing = false;
		this.progressValue=0;
	}
	
	/**
	 * Always selects the large wave, whatever headerStyle says. Only dp and static values change,
	 * so pixels update on the next attach.
	 */
	public void resetWaveDefaults() {
		this.headerHeightDp = HEADER_HEIGHT;
		this.waveHeightDp = WAVE_HEIGHT_LARGE;
		MaterialWaveView.defaultHeadHeight = HEADER_HEIGHT;
		MaterialWaveView.defaultWaveHeight = WAVE_HEIGHT_LARGE;
	}
	
	public void setHeader(View header) {
		this.setHeaderView(header);
	}
	
	public void setHeaderHeight(float headerHeight) {
		this.headerHeight = headerHeight;
	}
	
	public void setLoadMore(boolean enableLoadMore) {
		this.loadMoreEnabled = enableLoadMore;
	}
	
	public void setMaterialRefreshListener(MaterialRefreshListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Read each time beginRefresh runs, so a change takes effect on the next refresh.
	 */
	public void setIsOverLay(boolean isOverLay) {
		this.overLay = isOverLay;
	}
	
	/**
	 * This and the colour, arrow and background setters below only store fields. They reach the
	 * header and footer in onAttachedToWindow, so call them before attachment.
	 */
	public void setProgressColors(int[] progressColors) {
		this.progressColors = progressColors;
	}
	
	public void setShowArrow(boolean showArrow) {
		this.showArrow = showArrow;
	}
	
	public void setShowProgressBg(boolean showProgressBg) {
		this.showProgressBg = showProgressBg;
	}
	
	public void setSunStyle(boolean sunStyle) {
		this.sunStyle = sunStyle;
	}
	
	public void setWaveColor(int waveColor) {
		this.waveColor = waveColor;
	}

	public void setWaveHeight(float waveHeight) {
		this.waveHeight = waveHeight;
	}
	
	public void setWaveShow(boolean isWaveShow) {
		this.waveShow = isWaveShow;
	}
	
	/**
	 * Precondition: the layout is attached with a child, or headerView is null. Setting refreshing
	 * first makes the following touches intercepted.
	 */
	public void startRefresh() {
		refreshing = true;
		headerView.onRefreshing(this);
		if (listener != null) {
			listener.onRefresh(this);
		}
	}
}
