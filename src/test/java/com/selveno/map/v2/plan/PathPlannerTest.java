package com.selveno.map.v2.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selveno.map.v2.bean.LocationPoint;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The multi-order route plan (job 42): nearest stop first, but never a delivery before its pickup. */
public class PathPlannerTest {

    private static PlanNode<PlanPoint> node(NodeType type, double lat) {
        LocationPoint point = new LocationPoint();
        point.setLatitude(lat);
        point.setLongitude(116.40);
        return new PlanNode<PlanPoint>(type, point);
    }

    @Test
    public void visitsNearestAllowedStopAndSumsStraightLineMetres() {
        PlanNode<PlanPoint> start = node(NodeType.START, 39.90);
        PlanNode<PlanPoint> pickA = node(NodeType.PICKUP, 39.91);
        PlanNode<PlanPoint> dropA = node(NodeType.DELIVERY, 39.99);
        PlanNode<PlanPoint> pickB = node(NodeType.PICKUP, 39.95);
        PlanNode<PlanPoint> dropB = node(NodeType.DELIVERY, 39.92);
        Map<PlanNode<PlanPoint>, List<PlanNode<PlanPoint>>> groups = new HashMap<>();
        groups.put(dropA, Arrays.asList(pickA));
        groups.put(dropB, Arrays.asList(pickB));

        PlanRoute route = new PathPlanner().route(Arrays.asList(dropB, pickA, start, dropA, pickB), groups);

        // dropB lies nearest after pickA, but waits for pickB.
        assertEquals(Arrays.asList(start, pickA, pickB, dropB, dropA), route.getPath());
        // 0.15 degrees of latitude, one degree being 111,319.5 m on the 6,378,137 m sphere.
        assertEquals(0.15 * 111319.49, route.getDistance(), 1.0);
        assertNull(new PathPlanner().route(Arrays.<PlanNode<PlanPoint>>asList(), groups));
    }
}
