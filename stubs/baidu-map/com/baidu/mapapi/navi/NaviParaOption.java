// Stand-in for the Baidu Map SDK's NaviParaOption: the two points handed to the Baidu Map app.
package com.baidu.mapapi.navi;

import com.baidu.mapapi.model.LatLng;

public class NaviParaOption {
    LatLng startPoint, endPoint;
    String startName, endName;

    public NaviParaOption startPoint(LatLng point) { startPoint = point; return this; }
    public NaviParaOption endPoint(LatLng point) { endPoint = point; return this; }
    public NaviParaOption startName(String name) { startName = name; return this; }
    public NaviParaOption endName(String name) { endName = name; return this; }
    public LatLng getStartPoint() { return startPoint; }
    public LatLng getEndPoint() { return endPoint; }
    public String getStartName() { return startName; }
    public String getEndName() { return endName; }
}
