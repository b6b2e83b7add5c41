/*
 * Describes an order stop as a map plan point, adding address, order, index and timing accessors
 * to PlanPoint.
 */
package net.belmelor.net.api.bean;

import com.selveno.map.v2.bean.LocationPoint;
import com.selveno.map.v2.plan.NodeType;
import com.selveno.map.v2.plan.PlanPoint;

public interface IPlanOrderPoint extends PlanPoint {

    String getAddressDetail();

    String getAddressHeader();

    /**
     * Both coordinates are read from getLocationPoint(), so it must not return null, or these
     * defaults throw.
     */
    @Override
    default double getPointLat() {
        return getLocationPoint().getPointLat();
    }

    @Override
    default double getPointLng() {
        return getLocationPoint().getPointLng();
    }

    LocationPoint getLocationPoint();

    NodeType getNodeType();

    String getOrderId();

    int getOrderIndex();

    String getOrderRemark();

    int getRemainingTime();

    void setOrderIndex(int index);
}
