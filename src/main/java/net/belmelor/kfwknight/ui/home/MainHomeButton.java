package net.belmelor.kfwknight.ui.home;

// 首页的按钮类型
public enum MainHomeButton {
    /**
     * Each constant names one home-screen control passed to Presenter.dispatchButtonClick.
     */
    COUNT_TODAY, // 订单数量或设置收款方式
    BOTTOM_LEFT, // 待取货
    BOTTOM_MID, // 我的钱包
    BOTTOM_RIGHT, // 待送达
    INVITE, // 邀请
    NEW_COMER, // 新手引导
    PUNISH_RULE,
    CERTIFICATE_NOTE, // 收款方式提交审核反馈
    INTENT_TEAM // 组建团队
}
