package net.belmelor.kfwknight.bean;

import java.util.List;

/**
 * An order the courier can grab, from the hall list or from the order detail.
 */
public interface IRushOrder {
    String getOrderId();

    int getShipId();

    int getOrderSetId();

    double getInsurePrice();

    /** The order's special requirements (1 insulated box, 2 car). */
    List<Integer> getSReqList();
}
