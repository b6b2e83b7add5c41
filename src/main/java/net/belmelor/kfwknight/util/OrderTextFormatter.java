/*
 * Turns order data into display strings: amounts and distances with two decimals in the China
 * locale, and addresses picked from a list of location points by their dtype. It also builds
 * batches of push messages stamped with the current time. The text methods return an empty string
 * instead of null when the order, list, point or field is missing.
 */
package net.belmelor.kfwknight.util;

import net.belmelor.kfwknight.bean.KMessage;
import net.belmelor.net.api.bean.LDistBean;
import net.belmelor.net.api.bean.OrderCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Texts of the order cards and the rush popup: amounts in yuan, tips, and the pickup (l_dist dtype
 * 1) and delivery (dtype 2) addresses.
 */
public final class OrderTextFormatter {

    private OrderTextFormatter() {
    }

    /**
     * Returns the first point of that dtype, or null for a null list or no match; with two pickup
     * points, the earlier one wins.
     */
    private static LDistBean point(List<LDistBean> list, int dtype) {
        if (list != null) {
            for (LDistBean bean : list) {
                if (bean.getDtype() == dtype) {
                    return bean;
                }
            }
        }
        return null;
    }

    private static String address(List<LDistBean> list, int dtype) {
        LDistBean bean = point(list, dtype);
        return bean == null || bean.getAddr() == null ? "" : bean.getAddr();
    }

    public static String formatAmount(double yuan) {
        // Always two decimals, so 12.5 becomes "12.50" and 3 becomes "3.00".
        return String.format(Locale.CHINA, "%.2f", yuan);
    }

    public static String formatPrice(float yuan) {
        return formatAmount(yuan);
    }

    /** A distance in km, two decimals. */
    public static String formatDistance(float km) {
        return String.format(Locale.CHINA, "%.2f", km);
    }

    public static String formatTips(double tips) {
        // A zero or negative tip gives an empty string, so no tip label shows; a tip of 5 gives
        // "小费5.00元".
        return tips > 0 ? "小费" + formatAmount(tips) + "元" : "";
    }

    public static String formatAddress(String address) {
        return address == null ? "" : address;
    }

    public static String formatPickTitle(OrderCompat order) {
        return order == null ? "" : formatPickTitle(order.getLocationList());
    }

    public static String formatPickTitle(List<LDistBean> list) {
        return address(list, 1);
    }

    public static String formatPickDesc(List<LDistBean> list) {
        LDistBean bean = point(list, 1);
        // Uses one decimal here, unlike formatDistance: a dist of 1.26 shows as 距取货点1.3km.
        return bean == null ? "" : String.format(Locale.CHINA, "距取货点%.1fkm", bean.getDist());
    }

    public static String formatSendTitle(List<LDistBean> list) {
        return address(list, 2);
    }

    public static String pickupAddress(List<LDistBean> list) {
        return address(list, 1);
    }

    public static String deliveryAddress(List<LDistBean> list) {
        return address(list, 2);
    }

    public static String merchantName(OrderCompat order) {
        return order == null || order.getCustomerName() == null ? "" : order.getCustomerName();
    }

    /** count push messages of the given code, each with its own id, sent now (for replaying the push flow). */
    public static List<KMessage> buildMessages(String code, int count) {
        List<KMessage> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            KMessage message = new KMessage();
            message.code = code;
            message.msg_id = message.getRandomMsgID();
            // Seconds since the epoch, not milliseconds.
            message.time_sec = System.currentTimeMillis() / 1000;
            list.add(message);
        }
        return list;
    }
}
