package net.belmelor.kfwknight.ui.rushorder.map;

/**
 * Ordinals of the first four values match the tab indices used by MapFragment.highlightTab.
 */
enum TravelMode {
    DRIVING,  // 驾车
    BIKING,  //骑行
    WAKING,  //步行
    TRANSPORT, //公交
    NAVIGATION //导航
}
