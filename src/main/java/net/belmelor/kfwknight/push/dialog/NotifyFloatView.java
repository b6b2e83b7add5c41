/*
 * Full-screen overlay card that shows the title and description of a pushed order. bind fills the
 * text from the order info of the NowOrder message, with fixed fallback strings. The primary
 * button opens the order detail screen and then dismisses. Close, confirm and a tap outside the
 * card only dismiss. Every dismissal goes through PopupManager.dismissFloat, at most once per
 * bind.
 */
package net.belmelor.kfwknight.push.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import model.OrderInfo;
import model.OrderItem;
import order.NowOrder;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.push.PopupManager;
import net.belmelor.kfwknight.push.processor.known.KnownMessage;
import net.belmelor.kfwknight.ui.detail.DetailActivity;

import org.jetbrains.annotations.NotNull;

public class NotifyFloatView extends FrameLayout {

    public static final String TAG = "NotifyFloatView";

    @Nullable
    private NowOrder notifyInfo;

    private TextView titleView;

    private TextView descView;

    private boolean dismissed;

    public NotifyFloatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public NotifyFloatView(Context context, @NotNull NowOrder notifyInfo) {
        super(context);
        initViews(context);
        bind(notifyInfo);
    }

    /**
     * Fills the parent so a tap anywhere outside the card reaches the root listener and dismisses.
     */
    private void initViews(Context ctx) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater.from(ctx).inflate(R.layout.view_notify_float, this, true);
        titleView = findViewById(R.id.notify_float_title);
        descView = findViewById(R.id.notify_float_desc);
        TextView actionView = findViewById(R.id.notify_float_primary);
        TextView confirmView = findViewById(R.id.notify_float_confirm);
        ImageView closeView = findViewById(R.id.notify_float_close);
        View cardView = findViewById(R.id.notify_float_card);
        closeView.setOnClickListener(this::onCloseClick);
        actionView.setOnClickListener(this::onPrimaryClick);
        confirmView.setOnClickListener(this::onConfirmClick);
        findViewById(R.id.notify_float_root).setOnClickListener(this::onRootClick);
        cardView.setOnClickListener(NotifyFloatView::onCardClick);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onPrimaryClick(View view) {
        openDetail();
        dismiss();
    }

    private void onConfirmClick(View view) {
        dismiss();
    }

    private void onRootClick(View view) {
        dismiss();
    }

    // Consumes clicks on the card so they do not reach the root and dismiss the view.
    private static void onCardClick(View view) {

    }

    /**
     * The flag makes repeated taps call PopupManager.dismissFloat only once; bind clears it again.
     */
    private void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        PopupManager.dismissFloat();
    }

    /**
     * Opens the detail screen only when the order has a non-empty order number and a positive id.
     * A missing item or info, or any exception, leaves it doing nothing, so the primary button
     * still dismisses.
     */
    private void openDetail() {
        if (notifyInfo == null) {
            return;
        }
        try {
            KnownMessage knownMsg = notifyInfo.getMessage();
            OrderItem orderItem = knownMsg.getOrderItem();
            OrderInfo orderInfo = orderItem == null ? null : orderItem.info;
            if (orderInfo == null) {
                return;
            }
            if (!TextUtils.isEmpty(orderInfo.orderId) && orderInfo.shipId > 0) {
                DetailActivity.Companion.start(getContext(), orderInfo.shipId, orderInfo.orderId, false);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Resets the dismissed flag so a reused view can dismiss again. Unlike openDetail, this
     * expects getOrderItem to return an item. A missing order info or empty text falls back to the
     * default title and description.
     */
    public void bind(@NotNull NowOrder notifyInfo) {
        dismissed = false;
        this.notifyInfo = notifyInfo;
        KnownMessage knownMsg = notifyInfo.getMessage();
        OrderItem orderItem = knownMsg.getOrderItem();
        OrderInfo orderInfo = orderItem.info;
        String title = orderInfo == null ? null : orderInfo.title;
        String desc = orderInfo == null ? null : orderInfo.description;
        if (TextUtils.isEmpty(title)) {
            title = "订单信息修改";
        }
        if (TextUtils.isEmpty(desc)) {
            desc = "请查看订单详细信息。";
        }
        titleView.setText(title);
        descView.setText(desc);
    }

}
