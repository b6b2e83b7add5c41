// Stand-in for the Baidu Map SDK's BikeRoutePlanError.
package com.baidu.mapapi.bikenavi.model;

public enum BikeRoutePlanError { SERVER_UNUSUAL, NET_ERR, PARSE_FAIL, DISTANCE_LESS_THAN_30M, DISTANCE_MORE_THAN_50KM, FORWARD_AK_ERROR, PARAM_ERROR }
