// Stand-in for the Baidu Map SDK's DrivingRoutePlanOption: the two points of a driving route search.
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {
    public PlanNode mFrom;
    public PlanNode mTo;

    public enum DrivingPolicy { ECAR_AVOID_JAM, ECAR_TIME_FIRST, ECAR_DIS_FIRST, ECAR_FEE_FIRST }

    public DrivingPolicy policy;

    public DrivingRoutePlanOption policy(DrivingPolicy policy) { this.policy = policy; return this; }

    public DrivingRoutePlanOption from(PlanNode from) { this.mFrom = from; return this; }

    public DrivingRoutePlanOption to(PlanNode to) { this.mTo = to; return this; }
}
