/*
 * Read-only view of an order that the dispatcher and the actions work through, most getters
 * carrying a Compat suffix. OrderActionDispatcher reads the delay status before the delivery
 * status. The photo, freight and assignment flags choose among its action codes.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage;

import com.baidu.mapapi.model.LatLng;

public interface OrderInfo {
    String getOrderIdCompat();

    int getSkillIdCompat();

    String getCustomerNameCompat();

    String getDeliveryPhoneCompat();

    String getFetchPhoneCompat();

    int getDeliveryStatusCompat();

    boolean isUnconfirmedAssignOrderCompat();

    String getFinishCodeCompat();

    double getAgencyMoneyCompat();

    boolean needFinishCodeCompat();

    boolean needAgencyMoneyCompat();

    boolean needTakePhotoCompat();

    int getCourierIdCompat();

    int getShipIdCompat();

    boolean isOrderNeedCompletion();

    LatLng getSenderLocation();

    LatLng getReceiverLocation();

    boolean isFreight();

    int nowPage();

    int getDelayStatusCompat();

    String getCustomerServiceMobile();

    boolean isCompleteOrder();
}
