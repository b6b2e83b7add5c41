// Stand-in for the Baidu Map SDK's BaiduMapNavigation: hands the route to the Baidu Map app with a
// baidumap://map/direction link; throws BaiduMapAppNotSupportNaviException when nothing opens it.
package com.baidu.mapapi.navi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

public class BaiduMapNavigation {
    public static boolean openBaiduMapNavi(NaviParaOption option, Context context) {
        return open(option, context, "driving");
    }

    public static boolean openBaiduMapWalkNavi(NaviParaOption option, Context context) {
        return open(option, context, "walking");
    }

    public static boolean openBaiduMapBikeNavi(NaviParaOption option, Context context) {
        return open(option, context, "riding");
    }

    public static void finish(Context context) {
    }

    private static boolean open(NaviParaOption option, Context context, String mode) {
        if (option == null || option.endPoint == null) {
            throw new IllegalArgumentException("end point missing");
        }
        String uri = "baidumap://map/direction?destination=" + point(option.endPoint, option.endName)
                + (option.startPoint == null ? "" : "&origin=" + point(option.startPoint, option.startName))
                + "&coord_type=bd09ll&mode=" + mode;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage("com.baidu.BaiduMap")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            throw new BaiduMapAppNotSupportNaviException("Baidu Map app not installed");
        }
    }

    private static String point(LatLng p, String name) {
        return "latlng:" + p.latitude + "," + p.longitude + "|name:" + Uri.encode(name == null ? "" : name);
    }
}
