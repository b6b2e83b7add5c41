/*
 * Marks a route node as the starting point, a pickup or a delivery.
 */
package com.selveno.map.v2.plan;

public enum NodeType {
    START,      // 起点
    PICKUP,     // 接货点
    DELIVERY    // 送货点
}
