// Stand-in for the Baidu Map SDK's RouteNodeType.
package com.baidu.mapapi.walknavi.params;

public enum RouteNodeType { LOCATION, KEYWORD }
