// Stand-in for the Baidu Map SDK's TransitRoutePlanOption: the two points of a transit route search.
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption {
    public PlanNode mFrom;
    public PlanNode mTo;

    public enum TransitPolicy { EBUS_TIME_FIRST, EBUS_TRANSFER_FIRST, EBUS_WALK_FIRST, EBUS_NO_SUBWAY }

    public TransitPolicy policy;
    public String city;

    public TransitRoutePlanOption policy(TransitPolicy policy) { this.policy = policy; return this; }

    public TransitRoutePlanOption city(String city) { this.city = city; return this; }

    public TransitRoutePlanOption from(PlanNode from) { this.mFrom = from; return this; }

    public TransitRoutePlanOption to(PlanNode to) { this.mTo = to; return this; }
}
