/*
 * Exposes read-only filter values: ship id, order type, ids and search text.
 */
package net.belmelor.net.api.bean;

public interface IFilterData {
    int getShipId();

    int getOrderType();

    String getMerId();

    String getOrderId();

    String getSearchFiled();
}
