/*
 * Route path strings for KRouter. ARouter takes each path's first segment as its group, so APP and
 * SDD are the bare group roots and every other constant extends one of them.
 */
package net.belmelor.baselib.router;

public interface RoutePath {
    String APP = "/main";
    String APP_LOGIN = "/main/login";

    String SDD = "/samedaydone";
    String SDD_GUIDE_ACTIVITY = "/samedaydone/guideActivity";
    String SDD_SCAN_ACTIVITY = "/samedaydone/scan";
    String SDD_GUIDE_FRAGMENT = "/samedaydone/guideFragment";
    String SDD_ORDER_LIST_FRAGMENT = "/samedaydone/orderList";
    String SDD_INPUT_BY_HAND_FRAGMENT = "/samedaydone/inputIdByHand";
    String SDD_ORDER_DETAIL_FRAGMENT = "/samedaydone/orderDetail";
    String SDD_ORDER_RECEIVE = "/samedaydone/orderReceive";
    String SDD_CHANGE_STATION = "/samedaydone/changeStation";
    String SDD_ORDER_PROBLEM = "/samedaydone/orderProblem";
    String SDD_BLUETOOTH_CONNECTION = "/samedaydone/bluetoothConnection";
}
