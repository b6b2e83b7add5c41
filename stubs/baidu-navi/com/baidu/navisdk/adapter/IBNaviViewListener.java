// Stand-in for the Baidu Navi SDK's IBNaviViewListener view callbacks.
package com.baidu.navisdk.adapter;

public interface IBNaviViewListener {
    enum Action { ContinueNavi, OpenSetting }

    void onFloatViewClicked();

    void onZoomLevelChange(int zoomLevel);

    void onMainInfoPanCLick();

    void onMapMoved();

    void onMapClicked(double x, double y);

    void onFullViewButtonClick(boolean isFullViewNow);

    void onBottomBarClick(Action action);

    void onNaviTurnClick();

    void onNaviBackClick();

    void onRefreshBtnClick();

    void onFullViewWindowClick(boolean isFullViewNow);

    void onNaviSettingClick();
}
