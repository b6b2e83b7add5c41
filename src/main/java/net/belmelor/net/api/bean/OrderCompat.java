/*
 * Read-only view of a delivery order shared by the app's order beans, covering customer, sender
 * and receiver details, timing strings, delivery flags and map coordinates. Implementations must
 * supply the abstract getters. The optional extras default to empty strings, zero or false, so a
 * bean overrides only what its data carries. The transfer helpers build on one another:
 * getTransferDeadline feeds getTransferRemainingMs, which in turn decides showTransferOrder.
 */
package net.belmelor.net.api.bean;

import androidx.annotation.Nullable;

import com.selveno.map.v2.bean.LocationPoint;

import java.io.Serializable;
import java.util.List;

public interface OrderCompat extends Serializable {

    /**
     * @return 订单号
     */
    String getOrderId();

    int delayState();

    String getCustomerName();

    String getCustomerMobile();

    String getRTime();

    String getATime();

    String getSno();

    int getSetCount();

    boolean isSetOrder();


    boolean isAppointmentOrder();

    boolean isCompleteOrder();

    boolean isVoiceOrder();

    boolean isOrderNeedCompletion();

    int getShipId();

    boolean isSystemAssign();

    /**
     * @return 发货地址
     */
    String getSenderAddress();

    String getSenderMobile();
    /**
     * @return 收货地址
     */
    String getReceiverAddress();

    String getReceiverMobile();

    boolean needTakePhoto();

    boolean needFinishCode();

    boolean needCar();

    boolean needBox();

    String getFinishCode();
    /**
     * @return 当前订单状态
     */
    int getDeliverState();
    /**
     * @return 订单多点集合
     */
    List<LDistBean> getLocationList();

    boolean isSingleAddressOrder();
    /**
     * @return 单地址订单，目的地坐标
     */
    @Nullable
    LocationPoint getSingleAddressLocation();
    /**
     * @return 起始坐标纬度经度
     */
    @Nullable
    LocationPoint getSenderLocation();
    /**
     * @return 目的地坐标
     */
    @Nullable
    LocationPoint getReceiverLocation();
    /**
     * @return 是否能指派
     */
    boolean isAssignable();

    String getReTime();

    String getTimePoint();
    /**
     * @return 预计接货时间
     */
    default String getFetchTime(){
        return "";
    }
    /**
     * @return 接货截止时间
     */
    default String getFetchOverTime(){
        return "";
    }
    /**
     * @return 交付截止时间
     */
    default String getDeliveryOverTime(){
        return "";
    }
    /**
     * @return 预计送达时间
     */
    default String getDTime(){
        return "";
    }
    /**
     * From here on, a bean that does not override a getter returns an empty string, zero or false
     * rather than null.
     */
    default String getCustomerId(){
        return "";
    }
    default String getCustomerPic(){
        return "";
    }
    default String getCrMoney(){return "";}
    default String getBringBackMsg(){
        return "";
    }
    default String getBringBackTitle(){
        return "";
    }
    default boolean needBringBack(){
        return false;
    }
    default long getBringBackDeadLine(){
        return 0;
    }
    default int getReDuration(){
        return 0;
    }
    default boolean isTransferOrder(){
        return false;
    }

    default long getTransferDeadline(){
        return 0L;
    }

    default long getTransferRemainingMs(){
        // A deadline of zero or less means no transfer is pending, so the result is 0 and the
        // clock is not read.
        long endTime=getTransferDeadline();
        if(endTime<=0L){
            return 0L;
        }
        // Clamped at 0 once the deadline has passed. For example, a deadline 5000 ms ahead gives
        // 5000, and one 2000 ms behind gives 0 rather than -2000.
        return Math.max(endTime-System.currentTimeMillis(),0L);
    }

    default boolean showTransferOrder(){
        // True only while a positive deadline still lies in the future, so the same order can
        // switch from true to false as time passes.
        return getTransferRemainingMs()>0L;
    }

    default int transferOrderCount(){
        return 0;
    }

    default boolean isAssignUnconfirm(){
        return false;
    }

    default boolean needAgencyMoney(){
        return false;
    }

    default boolean isNew(){
        return false;
    }

    default boolean orderReleaseEnable(){
        return false;
    }

    default  double getInsurePrice(){
        return 0;
    }

    default int getMRCount(){
        return 0;
    }

    default int getCRCount(){
        return 0;
    }

}
