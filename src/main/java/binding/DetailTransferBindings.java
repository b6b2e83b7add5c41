/*
 * Every adapter takes the view and the bound order from a layout and sets one property. A null
 * order, list or tag list blanks or hides the view rather than failing. The three distance
 * adapters share distance(), which finds a point by dtype, and every visibility switch goes
 * through visible(), which uses GONE. Timer views are handed the order to bind themselves, while
 * slide buttons only get fixed labels, with a seconds count added for the push dialog.
 */
package binding;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.belmelor.kfwknight.ui.task.countdown.CountdownTimerView;
import net.belmelor.kfwknight.ui.task.countdown.DeadlineTimerView;
import net.belmelor.kfwknight.ui.task.countdown.TransferTimerView;
import net.belmelor.kfwknight.view.SlideLockView;
import net.belmelor.net.api.bean.LDistBean;
import net.belmelor.net.api.bean.OrderCompat;
import net.belmelor.net.api.bean.Tag;

import java.util.List;
import java.util.Locale;

/**
 * Data-binding adapters of the order cards, the rush popup and the order detail: distances of the
 * pickup (l_dist dtype 1) and delivery (dtype 2) points, the timers, tags, the slide button and the
 * visibility of the transfer, return and completion notices.
 */
public final class DetailTransferBindings {

    private DetailTransferBindings() {
    }

    /** Distance in km of the first point of the given dtype, "" when there is none. */
    static String distance(List<LDistBean> list, int dtype) {
        // A null list and a list without a point of that dtype both fall through to the empty
        // string, so callers can test isEmpty().
        if (list != null) {
            for (LDistBean bean : list) {
                if (bean.getDtype() == dtype) {
                    // Only the first matching point counts. Locale.CHINA keeps a dot as the
                    // decimal separator, so a dist of 2.36 gives "2.4km".
                    return String.format(Locale.CHINA, "%.1fkm", bean.getDist());
                }
            }
        }
        return "";
    }

    private static void visible(View view, boolean visible) {
        // GONE, not INVISIBLE, so a hidden notice takes no room in the card.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void distanceStart(TextView view, List<LDistBean> list) {
        view.setText(distance(list, 1));
    }

    public static void distanceNewStart(TextView view, List<LDistBean> list) {
        String dist = distance(list, 1);
        // The prefix is added only when a distance was found, so a missing pickup point leaves the
        // view empty instead of showing a bare prefix.
        view.setText(dist.isEmpty() ? "" : "距您" + dist);
    }

    public static void distanceEnd(TextView view, List<LDistBean> list) {
        view.setText(distance(list, 2));
    }

    public static void deadlineDesc(TextView view, OrderCompat order) {
        view.setText(order == null ? "" : order.getTimePoint());
    }

    public static void deadlineDesc4other(TextView view, OrderCompat order) {
        deadlineDesc(view, order);
    }

    /** delayState: 2 overtime appeal pending, 3 appeal accepted, 4 appeal refused. */
    public static void delayState(TextView view, OrderCompat order) {
        // A null order counts as state 0, which hides the view and clears its text; for example,
        // state 3 shows the view with the accepted-appeal text.
        int state = order == null ? 0 : order.delayState();
        visible(view, state >= 2 && state <= 4);
        view.setText(state == 2 ? "超时申诉中" : state == 3 ? "超时申诉成功" : state == 4 ? "超时申诉失败" : "");
    }

    public static void newOrderSlantedBehavior(TextView view, OrderCompat order) {
        visible(view, order != null && order.isAppointmentOrder());
        // The label is set whether or not the view is shown.
        view.setText("预约");
    }

    public static void returningNoticeVisible(View view, OrderCompat order) {
        visible(view, order != null && order.needBringBack());
    }

    public static void returningNoticeDetail(TextView view, OrderCompat order) {
        view.setText(order == null ? "" : order.getBringBackMsg());
    }

    public static void showOrderCompletion(View view, OrderCompat order) {
        visible(view, order != null && order.isOrderNeedCompletion());
    }

    public static void visibilityForAssignReject(View view, OrderCompat order) {
        visible(view, order != null && order.isSystemAssign());
    }

    public static void visibilityForOtherOperation(View view, OrderCompat order) {
        visible(view, order != null && !order.isSystemAssign());
    }

    public static void visibilityForDetailTransfer(View view, OrderCompat order) {
        visible(view, order != null && order.isTransferOrder());
    }

    /** An assigned order is shown grey, a grabbable one orange. */
    public static void rushIgnoreTextColor(TextView view, OrderCompat order, boolean isAssign) {
        view.setTextColor(isAssign ? Color.GRAY : Color.parseColor("#FF6A00"));
    }

    public static void shapeSolidColor(View view, OrderCompat order, boolean isAssign) {
        view.setBackgroundColor(isAssign ? Color.parseColor("#EEEEEE") : Color.WHITE);
    }

    public static void slideButtonForNew(SlideLockView view, OrderCompat order) {
        view.setButtonText("滑动抢单");
    }

    public static void slideButtonForUnFetch(SlideLockView view, OrderCompat order) {
        view.setButtonText("滑动确认取货");
    }

    public static void slideButtonForDeliveray(SlideLockView view, OrderCompat order) {
        view.setButtonText("滑动确认送达");
    }

    /** remainTime: seconds left to answer the pushed order; 0 or less shows no count. */
    public static void slideButtonForDialog(SlideLockView view, OrderCompat order, boolean isAssign, int remainTime) {
        String text = isAssign ? "滑动接单" : "滑动抢单";
        // With isAssign true and remainTime 15, the button reads the accept label followed by
        // "(15s)"; at 0 only the label shows.
        view.setButtonText(remainTime > 0 ? text + "(" + remainTime + "s)" : text);
    }

    /** One label per tag, in the tag's colour when it names one. */
    public static void tags(ViewGroup view, List<Tag> tags) {
        // Old labels are cleared first, so rebinding the same group does not stack a second set.
        view.removeAllViews();
        // An empty list hides the group; only null returns early, since an empty list simply adds
        // nothing.
        visible(view, tags != null && !tags.isEmpty());
        if (tags == null) {
            return;
        }
        for (Tag tag : tags) {
            TextView label = new TextView(view.getContext());
            label.setText(tag.name);
            label.setPadding(8, 2, 8, 2);
            try {
                // A colour string that Color.parseColor rejects, or a missing one, leaves the
                // label dark grey instead of failing the bind.
                label.setTextColor(Color.parseColor(tag.color));
            } catch (RuntimeException e) {
                label.setTextColor(Color.DKGRAY);
            }
            view.addView(label);
        }
    }

    public static void countdownOrder(CountdownTimerView view, OrderCompat order, boolean ifSetParentView) {
        // A null order leaves the timer with whatever it showed before.
        if (order != null) {
            view.bind(order, ifSetParentView);
        }
    }

    public static void deadlineDescTimer(DeadlineTimerView view, OrderCompat order) {
        if (order != null) {
            view.bind(order);
        }
    }

    public static void deadlineForTransfer(TransferTimerView view, OrderCompat order) {
        // Visibility is set before binding, and a non-transfer order is still bound to the hidden
        // timer.
        visible(view, order != null && order.isTransferOrder());
        if (order != null) {
            view.bind(order);
        }
    }
}
