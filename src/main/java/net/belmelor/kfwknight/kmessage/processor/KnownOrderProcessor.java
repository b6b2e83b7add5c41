/*
 * Filters push messages by code, expiry and the booking-order setting, and puts accepted ones into
 * KMessageQueue so they are processed one at a time. Messages it rejects go on to the next
 * processor in the chain.
 */
package net.belmelor.kfwknight.kmessage.processor;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.KMessage;
import net.belmelor.kfwknight.kmessage.KMessageQueue;
import net.belmelor.kfwknight.utils.LogUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;
import net.belmelor.baselib.utils.ResourceUtils;

/**
 * 当前处理的是已知的订单---code
 */
class KnownOrderProcessor extends BaseProcessor {

    @Override
    protected void process(KMessage message) {
        // A known code without detail is reported as UNKNOWN_DETAIL and is not queued.
        if (message.messageDetail == null) {
            LogUtils.debug("KMessage : 现在处理的是已知的订单---code,message detail = null");
            notifyResult(message, false, ProcessorManager.UNKNOWN_DETAIL);
        } else {
            KMessageQueue.getInstance().enqueue(message);
        }
    }

    @Override
    protected boolean accepts(KMessage message) {
        LogUtils.debug("KMessage : 现在处理的是已知的订单---code" + message.code);
        //新订单或指派订单已过期，则不处理
        if (ProcessorManager.CODE_MO_001.equals(message.code)
                || ProcessorManager.CODE_ASSIGN_001.equals(message.code)) {
            if (message.isExpire()) {
                LogUtils.debug("KMessage : 大于过期时间，不处理此条消息---code" + message.code);
                return false;
            }
        }

        // The preference key is the stored mobile value followed by a string resource, so the
        // choice to hide booking orders is kept per mobile number.
        String mobile = SharedPrefsUtils.getString("mobile");
        String notShowBookingOrder = mobile + ResourceUtils.getString(R.string.rush_order_list_appointment);
        boolean notShowBooking = SharedPrefsUtils.getBoolean(notShowBookingOrder);
        LogUtils.debug("KMessage : 不看预约单---notShowBookingOrder:" + notShowBooking);
        if (message.isBookingOrder() && notShowBooking) {
            LogUtils.debug("KMessage : 订单是预约单，且设置的不看预约单，不处理此条消息---code:" + message.code);
            return false;
        }

        // Only these codes are queued; any other code is rejected. A rejection, including one for
        // expiry or a hidden booking order, sends the message down the chain rather than dropping
        // it.
        switch (message.code) {
            case ProcessorManager.CODE_MO_001:
            case ProcessorManager.CODE_MO_017:
            case ProcessorManager.CODE_MO_012:
            case ProcessorManager.CODE_MO_013:
            case ProcessorManager.CODE_MO_011:
            case ProcessorManager.CODE_MO_015:
            case ProcessorManager.CODE_MO_033:
            case ProcessorManager.CODE_MO_021:
            case ProcessorManager.CODE_MO_022:
            case ProcessorManager.CODE_MO_0012:
            case ProcessorManager.CODE_ASSIGN_001:
            case ProcessorManager.CODE_SPIDER_001:
            case ProcessorManager.CODE_MO_0020:
            case ProcessorManager.CODE_DRD_001:
            case ProcessorManager.CODE_DRD_002:
                return true;
            default:
                return false;
        }
    }
}
