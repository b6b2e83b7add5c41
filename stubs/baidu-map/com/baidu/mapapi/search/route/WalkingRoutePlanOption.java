// Stand-in for the Baidu Map SDK's WalkingRoutePlanOption: the two points of a walking route search.
package com.baidu.mapapi.search.route;

public class WalkingRoutePlanOption {
    public PlanNode mFrom;
    public PlanNode mTo;


    public WalkingRoutePlanOption from(PlanNode from) { this.mFrom = from; return this; }

    public WalkingRoutePlanOption to(PlanNode to) { this.mTo = to; return this; }
}
