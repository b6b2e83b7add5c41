/*
 * Lists the values a sorter reads from an order; getOrderCreateTime defaults to 0 unless an
 * implementation overrides it.
 */
package net.belmelor.net.api.bean;

public interface ISortData {

    String getFinishTime();

    default long getOrderCreateTime() {
        return 0;
    }

    String getOrder_id();

    double getPickupDistance();

    String getPickupTime();

    double getReceiveDistance();

    int getSpm();

    String getStartTime();

    int getIsNew();

    void setSortIndex(int sortIndex);

    /** The place the courier dragged the order to; 0 when never dragged. */
    default int getDragOrder() {
        return 0;
    }

    default void setDragOrder(int dragOrder) {
    }
}
