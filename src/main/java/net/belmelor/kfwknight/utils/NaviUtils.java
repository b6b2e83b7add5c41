/*
 * Starts route guidance to a destination in an installed map app. navigate stores the context and
 * both points in static fields that navigateWithBaiduMap, navigateWithAmap and openAmapRoute read,
 * so those entry points depend on navigate having run first. The Baidu path checks that the app is
 * installed and opens bike navigation through the SDK. The Amap path converts Baidu coordinates
 * through AppUtils and falls back to the Amap web page when the app cannot be started.
 */
package net.belmelor.kfwknight.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;

import net.belmelor.baselib.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class NaviUtils {

    public static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";
    /**
     * The last context passed to navigate; it stays referenced until the next navigate call
     * replaces it.
     */
    private static Context context;
    /**
     * Set by navigate and read by navigateWithAmap and navigateWithBaiduMap; openAmapRoute takes
     * its points as parameters instead.
     */
    private static LatLng origin,destination;
    /**
     * Rebuilt on every Baidu navigation and read only there.
     */
    private static NaviParaOption naviOption;

    /**
     * The context and points are kept in static fields, which the helpers below read. mapType 0
     * opens Baidu Map and any other value opens Amap.
     */
    public static void navigate(Context context,LatLng destination,LatLng origin,int mapType) {
        NaviUtils.context = context;
        NaviUtils.origin = origin;
        NaviUtils.destination = destination;
        if (mapType == 0) navigateWithBaiduMap();
        else navigateWithAmap();
    }
    public static void navigateWithAmap() {
        openAmapRoute(origin,destination);
    }
    /**
     * appPackage is matched exactly against the package names of all installed packages, which are
     * loaded afresh on every call.
     */
    public static boolean isAppInstalled(Context context, String appPackage) {

        PackageManager packageManager = context.getPackageManager();
        boolean installed = false;
        // A null list from the package manager leaves the name list empty, so the result is false.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                packageNames.add(packageName);
            }
        }
        if(packageNames.contains(appPackage)) {
            installed = true;
        } else {
            installed = false;
        }
        return installed;
    }


    public static void navigateWithBaiduMap(){
        // A missing Baidu Map app only shows a toast; there is no switch to Amap.
        if (!isAppInstalled(context,BAIDU_MAP_PACKAGE)){
            ToastHelper.showDefault("检测到您的手机中未安装百度地图，请安装百度地图后再次尝试！");
            return;
        }
        naviOption = new NaviParaOption()
                .startPoint(origin).startName("起点")
                .endPoint(destination)
                .endName("终点");
        try {
            // Any exception from the SDK launch is reported with a toast instead of being thrown.
            BaiduMapNavigation.openBaiduMapBikeNavi(naviOption,context);
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showDefault("开启导航失败，请尝试安装对应的地图App并升级至最新版");
        }
    }

    public static void openAmapRoute(LatLng origin,LatLng destination) {
        try {
            Intent intent = new Intent();
            // The URI carries the converted coordinates and fixed start and end labels; setPackage
            // limits the intent to the Amap app, so when it is absent startActivity throws and the
            // generic catch opens the web route instead.
            intent.setAction("android.intent.action.VIEW")
                    .addCategory("android.intent.category.DEFAULT")
                    .setData(Uri.parse("androidamap://route?sourceApplication=kfw"
                            + "&slat=" + AppUtils.baiduToGaoDeLat(origin.latitude)
                            + "&slon=" + AppUtils.baiduToGaoDeLng(origin.longitude)
                            + "&sname=" + "起点"
                            + "&dname=" + "终点"
                            + "&dlat=" + AppUtils.baiduToGaoDeLat(destination.latitude)
                            + "&dlon=" + AppUtils.baiduToGaoDeLng(destination.longitude)
                            + "&dev=" + 0 + "&m=2&t=2"));
            intent.setPackage("com.autonavi.minimap");
            context.startActivity(intent);
        } catch (NumberFormatException e) {
            ToastHelper.showDefault("位置坐标无效");
            e.printStackTrace();
        } catch (Exception e) {
            // The web fallback passes the same converted coordinates as from=lat,lon and
            // to=lat,lon; this second startActivity has no catch, so its failure reaches the
            // caller.
            String url = "http://m.amap.com/?from=" + AppUtils.baiduToGaoDeLat(origin.latitude)
                    + "," + AppUtils.baiduToGaoDeLng(origin.longitude)
                    + "&to=" + AppUtils.baiduToGaoDeLat(destination.latitude)
                    + "," + AppUtils.baiduToGaoDeLng(destination.longitude);
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
