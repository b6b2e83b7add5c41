package net.belmelor.kfwknight.ui.rushorder;

/**
 * Ordinals follow declaration order, so reordering constants changes ordinal() and values().
 */
public enum MainRushOrderButton {
    FINISHED_TODAY,//今日完成
    PROBLEM,//遇到问题
    NEW_COMER,//新手入门
    REFRESH_LOCATION,//刷新定位
    PUNISH_RULE//惩罚规则
}
