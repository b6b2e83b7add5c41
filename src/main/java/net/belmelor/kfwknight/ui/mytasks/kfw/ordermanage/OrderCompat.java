/*
 * Read-only view of an order that OrderManager and its handlers query for delivery and delay
 * state, photo and finish-code needs, phones and money. getOrderIdCompat is the key for the
 * locally stored call and photo records.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage;

public interface OrderCompat {
    String getOrderIdCompat();
    int getDeliveryStatusCompat();
    int getSkillIdCompat();
    double getAgencyMoneyCompat();
    boolean needAgencyMoneyCompat();
    String getDeliveryPhoneCompat();
    String getFetchPhoneCompat();
    String getCustomerNameCompat();
    boolean isUnconfirmedAssignOrderCompat();
    int getDelayStatusCompat();//2 超时申诉中 3 超时申诉成功 4 超时申诉失败
    int getCourierIdCompat();
    int getShipIdCompat();
    boolean needFinishCodeCompat();
    String getFinishCodeCompat();
    boolean needTakePhotoCompat();
}
