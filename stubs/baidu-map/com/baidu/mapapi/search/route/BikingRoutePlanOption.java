// Stand-in for the Baidu Map SDK's BikingRoutePlanOption: the two points of a biking route search.
package com.baidu.mapapi.search.route;

public class BikingRoutePlanOption {
    public PlanNode mFrom;
    public PlanNode mTo;

    public int ridingType;

    public BikingRoutePlanOption ridingType(int ridingType) { this.ridingType = ridingType; return this; }

    public BikingRoutePlanOption from(PlanNode from) { this.mFrom = from; return this; }

    public BikingRoutePlanOption to(PlanNode to) { this.mTo = to; return this; }
}
