/*
 * Holds the courier state as eight UnPeekLiveData holders inside one eagerly built instance; every
 * accessor returns a field as is, so a value set through one name is seen through every other.
 * Writers and observers share these holders directly, and the session itself adds no locking or
 * copying.
 */
package net.belmelor.kfwknight;

import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.selveno.map.v2.bean.LocationPoint;

import java.util.ArrayList;
import java.util.List;

import model.OrderItem;
import order.NowOrder;

import net.belmelor.kfwknight.constant.OnlineState;
import net.belmelor.kfwknight.model.UserInfo;

/**
 * The signed-in courier's state shared by the Kotlin screens: the user, the last location, the
 * online state, the login flag and the pushed orders (the rush list, the assigned list, the order the
 * rush page shows and whether it may show), each an UnPeekLiveData. Callers reach the one session under several names
 * (getInstance(), instance(), get(), current(), instance) and read each holder under several names.
 */
public final class UserSession {

    /**
     * Built when the class loads; the private constructor keeps it the only instance.
     */
    public static final UserSession instance = new UserSession();

    /**
     * Only userInfo and location are built with setAllowNullValue(true); the other two
     * builder-made holders are not.
     */
    private final UnPeekLiveData<UserInfo> userInfo =
            new UnPeekLiveData.Builder<UserInfo>().setAllowNullValue(true).create();
    private final UnPeekLiveData<LocationPoint> location =
            new UnPeekLiveData.Builder<LocationPoint>().setAllowNullValue(true).create();
    /**
     * loggedIn and onlineState start with no value, so getValue() is null until one is set.
     */
    private final UnPeekLiveData<Boolean> loggedIn = new UnPeekLiveData.Builder<Boolean>().create();
    private final UnPeekLiveData<OnlineState> onlineState = new UnPeekLiveData.Builder<OnlineState>().create();
    /**
     * orderList and assignOrders start with an empty ArrayList, so getValue() is not null at
     * first; changing that list in place notifies no observer, only setting a value does.
     */
    private final UnPeekLiveData<List<OrderItem>> orderList = new UnPeekLiveData<>(new ArrayList<>());
    private final UnPeekLiveData<List<OrderItem>> assignOrders = new UnPeekLiveData<>(new ArrayList<>());
    /**
     * No initial value: null until set.
     */
    private final UnPeekLiveData<NowOrder> nowOrder = new UnPeekLiveData<>();
    /**
     * Starts false rather than empty.
     */
    private final UnPeekLiveData<Boolean> rushOrderVisible = new UnPeekLiveData<>(false);

    private UserSession() {
    }

    public static UserSession getInstance() {
        return instance;
    }

    public static UserSession instance() {
        return instance;
    }

    public static UserSession get() {
        return instance;
    }

    public static UserSession current() {
        return instance;
    }

    public UnPeekLiveData<UserInfo> getUserInfo() {
        return userInfo;
    }

    public UnPeekLiveData<UserInfo> userInfo() {
        return userInfo;
    }

    public UnPeekLiveData<UserInfo> getUserInfoLiveData() {
        return userInfo;
    }

    public UnPeekLiveData<UserInfo> userInfoLiveData() {
        return userInfo;
    }

    public UnPeekLiveData<UserInfo> getUserInfoLive() {
        return userInfo;
    }

    public UnPeekLiveData<LocationPoint> getLocation() {
        return location;
    }

    public UnPeekLiveData<LocationPoint> location() {
        return location;
    }

    public UnPeekLiveData<LocationPoint> getLocationLive() {
        return location;
    }

    /**
     * loginFlag and loginState return the same holder.
     */
    public UnPeekLiveData<Boolean> loginFlag() {
        return loggedIn;
    }

    public UnPeekLiveData<Boolean> loginState() {
        return loggedIn;
    }

    public UnPeekLiveData<OnlineState> getOnlineState() {
        return onlineState;
    }

    public UnPeekLiveData<OnlineState> onlineState() {
        return onlineState;
    }

    public UnPeekLiveData<List<OrderItem>> getOrderList() {
        return orderList;
    }

    public UnPeekLiveData<List<OrderItem>> orderListLive() {
        return orderList;
    }

    /**
     * rushOrders and pendingOrders are further names for orderList, not separate lists.
     */
    public UnPeekLiveData<List<OrderItem>> rushOrders() {
        return orderList;
    }

    public UnPeekLiveData<List<OrderItem>> pendingOrders() {
        return orderList;
    }

    /**
     * A holder of its own, distinct from orderList, under this one name.
     */
    public UnPeekLiveData<List<OrderItem>> getAssignOrders() {
        return assignOrders;
    }

    public UnPeekLiveData<NowOrder> getNowOrder() {
        return nowOrder;
    }

    public UnPeekLiveData<NowOrder> nowOrderLive() {
        return nowOrder;
    }

    /**
     * getCurrentOrder, like nowOrderLive, returns the nowOrder holder.
     */
    public UnPeekLiveData<NowOrder> getCurrentOrder() {
        return nowOrder;
    }

    public UnPeekLiveData<Boolean> getRushOrderVisible() {
        return rushOrderVisible;
    }
}
