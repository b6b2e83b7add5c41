/*
 * Handles chat entry for agency orders and can be passed through a Parcel. Its only state is the
 * entered flag: onEnterChat sets it on the first call and ignores later calls, and the flag is
 * written to and read back from a Parcel as one byte. sendOrderStatus turns an order's delivery
 * status into a notice text and sends it through the given sender, or sends nothing for status
 * codes it does not handle.
 */
package net.belmelor.kfwknight.ui.impl;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.bean.ErrandsOrderBean;
import net.belmelor.kfwknight.huanxin.MessageSender;
import net.belmelor.kfwknight.ui.interf.OnEnterOrderChatListener;

public class OnEnterAgencyOrderChatListener implements OnEnterOrderChatListener {

    /**
     * False until the first onEnterChat call. It survives parcelling, so a restored copy also
     * ignores later entries.
     */
    private boolean entered;

    public OnEnterAgencyOrderChatListener() {
    }

    @Override
    public void onEnterChat(Context context, String errandId) {
        // Every call after the first returns at once.
        if (entered)
            return;
        entered = true;
    }

    @Override
    public String getActionText() {
        // Fixed label shown for the chat action.
        return "聊好了就下单";
    }

    @Override
    public void onEnterWithoutOrder(Context context, MessageSender sender) {
        Logger.log("on enter order chat do nothing ... ");
    }

    @Override
    public void sendOrderStatus(MessageSender sender, ErrandsOrderBean order) {
        // A null order or sender means nothing is sent.
        if (order == null || sender == null)
            return;
        String orderId = order.getOrder_id();
        int shipId = order.getShip_id();
        int status = order.getDelivery_status();
        String statusText;
        // Statuses 11 and 2 share one text, and 13 has its own. Any other code, for example 5,
        // returns without sending.
        switch (status) {
            case 11:
            case 2:
                statusText = "订单已发出，请查看";
                break;
            case 13:
                statusText = "订单已确认，请支付";
                break;
            default:
                return;
        }
        // The notice carries the order id, ship id and raw status code along with the chosen text.
        sender.sendOrderNotice(statusText, orderId, shipId, status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One byte: 1 for entered, 0 otherwise. The Parcel constructor below must read the fields
        // in this same order.
        dest.writeByte(this.entered ? (byte) 1 : (byte) 0);
    }

    protected OnEnterAgencyOrderChatListener(Parcel in) {
        // Any non-zero byte restores the flag as true.
        this.entered = in.readByte() != 0;
    }

    public static final Parcelable.Creator<OnEnterAgencyOrderChatListener> CREATOR = new Parcelable.Creator<OnEnterAgencyOrderChatListener>() {
        @Override
        public OnEnterAgencyOrderChatListener createFromParcel(Parcel source) {
            return new OnEnterAgencyOrderChatListener(source);
        }

        @Override
        public OnEnterAgencyOrderChatListener[] newArray(int size) {
            return new OnEnterAgencyOrderChatListener[size];
        }
    };
}
