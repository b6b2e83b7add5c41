/*
 * Declares the callbacks a chat screen calls when it is entered with or without an order, plus the
 * action label and the sending of order status. Extending Parcelable lets implementations travel
 * in a Bundle or Intent together with their state.
 */
package net.belmelor.kfwknight.ui.interf;

import android.content.Context;
import android.os.Parcelable;

import net.belmelor.kfwknight.bean.ErrandsOrderBean;
import net.belmelor.kfwknight.huanxin.MessageSender;

public interface OnEnterOrderChatListener extends Parcelable {
    /**
     * 进入到订单聊天页面的回调
     */
    void onEnterChat(Context context, String errandId);

    /**
     * 获取点击事件回调后的展示文本
     */
    CharSequence getActionText();

    /**
     * 没有订单信息的回调
     */
    void onEnterWithoutOrder(Context context, MessageSender sender);

    /**
     * 发送订单状态
     */
    void sendOrderStatus(MessageSender sender, ErrandsOrderBean orderBean);
}
