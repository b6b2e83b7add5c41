/*
 * Floating card that shows one rush order and hands every user action to a RushOrderPresenterImpl,
 * which calls back the show methods to fill the card. The constructor inflates the layout, builds
 * the presenter from two view models and this view, then wires the listeners. The view drives its
 * own LifecycleRegistry: CREATED on construction and in stopView, RESUMED on attach and resume,
 * and DESTROYED on detach. That lifecycle is the owner handed to the map card. A second layout is
 * inflated from a stub only when showExtraDetail first runs.
 */
package net.belmelor.kfwknight.push.ui;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.kunminx.architecture.ui.scope.ViewModelScope;

import binding.DetailTransferBindings;

import order.NowOrder;

import net.belmelor.kfwknight.databinding.RushOrderExtraBinding;
import net.belmelor.kfwknight.databinding.RushOrderFloatBinding;
import net.belmelor.kfwknight.push.PopupManager;
import net.belmelor.kfwknight.ui.bind.CommonBindingAdapter;
import net.belmelor.kfwknight.ui.detail.MapHelper;
import net.belmelor.kfwknight.ui.orderaction.OrderActionViewModel;
import net.belmelor.kfwknight.util.OrderTextFormatter;
import net.belmelor.net.api.OrderDetailApi;

public final class RushOrderMvpFloatView extends FrameLayout
        implements RushOrderContract.View2, LifecycleOwner {

    @NonNull
    private final RushOrderFloatBinding binding;

    @NonNull
    private final RushOrderContract.Presenter presenter;

    /**
     * Null until showExtraDetail first inflates the stub, so showEmptyState checks for null and
     * can run before that.
     */
    @Nullable
    private RushOrderExtraBinding extraBinding;

    @NonNull
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    /**
     * Set true by the first bindDetailBean call. Resume, stopView and detach call detailCard.clear
     * only when it is true, so the card is never cleared before it has been attached.
     */
    private boolean initialized = false;

    @NonNull
    private final MapHelper detailCard = new MapHelper();

    public RushOrderMvpFloatView(@NonNull Context context, @NonNull NowOrder data) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = RushOrderFloatBinding.inflate(inflater, this, true);

        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);

        ViewModelScope viewModelScope = new ViewModelScope();
        RushOrderViewModel rushOrderViewModel = viewModelScope.getApplicationScopeViewModel(RushOrderViewModel.class);
        OrderActionViewModel orderViewModel = viewModelScope.getApplicationScopeViewModel(OrderActionViewModel.class);

        // This must come after the binding exists and before initListeners. The method references
        // presenter::onHeaderClose and presenter::onSlideAction read the presenter field when they
        // are created and would throw NullPointerException if it were still null.
        presenter = new RushOrderPresenterImpl(context, data, rushOrderViewModel, orderViewModel, this);

        initListeners();
    }

    @NonNull
    private static String emptyIfNull(@Nullable String value) {
        return value == null ? "" : value;
    }

    private void resetViews() {
        binding.previewImage.setVisibility(GONE);
        binding.previewMask.setVisibility(GONE);
        Glide.with(binding.previewImage).clear(binding.previewImage);
    }

    /**
     * The stub is inflated a single time, so the binding is cached and the confirm listener is
     * attached once. Every later call returns that same binding.
     */
    @NonNull
    private RushOrderExtraBinding ensureExtraBinding() {
        if (extraBinding == null) {
            RushOrderExtraBinding boundBinding = RushOrderExtraBinding.bind(binding.extraStub.inflate());
            extraBinding = boundBinding;
            boundBinding.actionButton.setOnClickListener(this::onConfirmClick);
        }
        return extraBinding;
    }

    private void initListeners() {
        // Caps the card at two thirds of the screen height, multiplying first: a 2400-pixel screen
        // gives 2400 * 2 / 3 = 1600.
        binding.contentLayout.setMaxHeight(ScreenUtils.getScreenHeight() * 2 / 3);
        // Lets the order info text scroll inside its own bounds when it is longer than the view.
        binding.orderInfo.setMovementMethod(ScrollingMovementMethod.getInstance());

        binding.ignoreButton.setOnClickListener(this::onCloseClick);
        binding.headerView.setOnClickListener(this::onHeaderCloseClick);
        binding.headerView.setOnCloseListener(presenter::onHeaderClose);
        binding.detailButton.setOnClickListener(this::onDetailClick);
        binding.slideButton.setCallback(presenter::onSlideAction);
        binding.previewMask.setOnClickListener(this::onHideOverlayClick);

        // Debounced, so several quick taps on the picture reach onGrabClick only once.
        ClickUtils.applySingleDebouncing(binding.orderPic, this::onGrabClick);

        // Focus in touch mode together with the key listener lets this view receive the back key.
        // onAttachedToWindow is what requests the focus.
        setFocusableInTouchMode(true);
        setOnKeyListener(this::onKeyBack);
    }

    private void onConfirmClick(View view) {
        presenter.onExtraAction();
    }

    private void onCloseClick(View view) {
        presenter.dismiss();
    }

    private void onHeaderCloseClick(View view) {
        presenter.dismiss();
    }

    private void onDetailClick(View view) {
        presenter.openDetail();
    }

    private void onHideOverlayClick(View view) {
        resetViews();
    }

    private void onGrabClick(View view) {
        presenter.onOrderPicClick();
    }

    private boolean onKeyBack(View view, int keyCode, KeyEvent event) {
        // Acts only on the key-up of BACK and consumes it. The key-down and every other key return
        // false and pass on.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            presenter.dismiss();
            return true;
        }
        return false;
    }

    /**
     * The first call attaches the map card to mapContainer with this view as lifecycle owner and
     * sets a padding of 10 dp for both arguments. Later calls only show the new order.
     */
    private void bindDetailBean(
            @NonNull RushOrderExtraBinding extra, @NonNull OrderDetailApi.OrderDetailBean bean
    ) {
        if (!initialized) {
            initialized = true;
            detailCard.attach(extra.mapContainer, this);
            detailCard.setMapPadding(SizeUtils.dp2px(10f), SizeUtils.dp2px(10f));
        }
        detailCard.showOrder(bean);
    }

    /**
     * Reuses the view for another order. It moves back to RESUMED, clears the picture overlay, the
     * voice playback and the map card, and only then asks the presenter to refresh, so the new
     * content lands on a cleared card.
     */
    public void resume(@NonNull NowOrder data) {
        lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
        resetViews();
        binding.voicePlayer.stop();
        if (initialized) {
            detailCard.clear();
        }
        presenter.refresh(data);
    }

    @Override
    public void showEmptyState() {
        RushOrderExtraBinding eb = extraBinding;
        if (eb != null) {
            eb.getRoot().setVisibility(GONE);
        }
        binding.mainContent.setVisibility(VISIBLE);
    }

    @Override
    public void showOrderDetail(@NonNull OrderDetailApi.OrderDetailBean bean, boolean isGray) {
        binding.hintView.setVisibility(View.GONE);

        binding.timePoint.setText(emptyIfNull(bean.time_point));
        // Income is divided by 100 before formatting: for example, courier_income 1250 is passed
        // as 12.5 and shown after the currency sign.
        binding.income.setText("￥" + OrderTextFormatter.formatPrice(bean.courier_income / 100.0));
        binding.orderCount.setText("合" + bean.getSetCount() + "单");
        binding.orderSummary.setText(OrderTextFormatter.orderSummary(bean));
        binding.distance.setText(OrderTextFormatter.distanceValue(bean.l_dist));
        binding.distanceUnit.setText(OrderTextFormatter.distanceUnit(bean.l_dist));
        binding.orderInfo.setText(emptyIfNull(bean.order_info));

        CommonBindingAdapter.setExpandContentNoPrefix(binding.otherInfo, bean.other_info);
        DetailTransferBindings.distanceStart(binding.distanceStart, bean.l_dist);
        DetailTransferBindings.distanceEnd(binding.distanceEnd, bean.l_dist);
        DetailTransferBindings.shapeSolidColor(binding.cardBackground, bean, isGray);
        DetailTransferBindings.rushIgnoreTextColor(binding.ignoreButton, bean, isGray);

        // The voice and picture rows are hidden when their URL is null or empty, since
        // TextUtils.isEmpty treats both cases alike.
        boolean hasVoice = !TextUtils.isEmpty(bean.getVoice_url());
        binding.voicePlayer.setVisibility(hasVoice ? VISIBLE : GONE);
        binding.voiceLabel.setVisibility(hasVoice ? VISIBLE : GONE);
        if (hasVoice) {
            binding.voicePlayer.setPlaySource(bean.getVoice_url());
        }

        boolean hasPic = !TextUtils.isEmpty(bean.getOrder_pic());
        binding.orderPic.setVisibility(hasPic ? VISIBLE : GONE);
        binding.picLabel.setVisibility(hasPic ? VISIBLE : GONE);
        if (hasPic) {
            Glide.with(binding.orderPic).load(bean.getOrder_pic()).into(binding.orderPic);
        } else {
            // Clears any earlier picture so an order without one does not show the previous
            // order's image.
            Glide.with(binding.orderPic).clear(binding.orderPic);
        }

        // Ends on the main content scrolled to the top, so a new order does not open in the extra
        // layout or part-way down.
        showEmptyState();
        binding.mainContent.scrollTo(0, 0);
    }

    @Override
    public void showExtraDetail(@NonNull OrderDetailApi.OrderDetailBean bean) {
        RushOrderExtraBinding eb = ensureExtraBinding();
        binding.mainContent.setVisibility(GONE);
        eb.getRoot().setVisibility(VISIBLE);
        // Binding is posted to the container's queue, so it runs after this call has made the
        // container visible rather than inside it.
        eb.mapContainer.post(() -> bindDetailBean(eb, bean));
    }

    @Override
    public void showOrderPic(@NonNull String url) {
        Glide.with(binding.previewImage).load(url).into(binding.previewImage);
        binding.previewImage.setVisibility(VISIBLE);
        binding.previewMask.setVisibility(VISIBLE);
        // The mask is brought forward last, so it sits above the image. A tap on it reaches
        // onHideOverlayClick, which calls resetViews.
        binding.previewImage.bringToFront();
        binding.previewMask.bringToFront();
    }

    @Override
    public void playRushAlert() {
        PopupManager.hide();
    }

    @Override
    public void showSlideButton(@NonNull OrderDetailApi.OrderDetailBean bean, boolean isGray, int isRush) {
        DetailTransferBindings.slideButtonForDialog(binding.slideButton, bean, isGray, isRush);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // RESUMED is set before presenter.start. Focus is requested in a post so it is taken after
        // attachment completes, which makes the back-key listener work.
        lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
        presenter.start();
        post(this::requestFocus);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenter is destroyed before the views are cleared and before the lifecycle reaches
        // DESTROYED. All of this happens before super.onDetachedFromWindow.
        presenter.destroy();
        resetViews();
        binding.voicePlayer.stop();
        if (initialized) {
            detailCard.clear();
        }
        lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        super.onDetachedFromWindow();
    }

    /**
     * Stops without destroying. The presenter is stopped, the card goes back to its main content,
     * and the lifecycle returns to CREATED so a later resume can move it to RESUMED again.
     */
    public void stopView() {
        presenter.stop();
        resetViews();
        binding.voicePlayer.stop();
        showEmptyState();
        if (initialized) {
            detailCard.clear();
        }
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
    }
}
