package net.belmelor.kfwknight.ui.profile;

/**
 * These are the values ProfileFragment passes to ProfileActions.onMenuItemClick, one per clickable
 * area.
 */
public enum ProfileItem {
    USER_INFO,//个人信息
    LOGIN,//登录
    REGISTER,//注册
    KNIGHT_HOME,//骑士评估点击
    WALLET, //钱包
    PHONE_SERVICE,  //电话客服
    CUSTOMER_SERVICE,   //在线客服
    MORE,   //更多
}
