package net.belmelor.kfwknight;

import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.selveno.map.v2.bean.LocationPoint;

import net.belmelor.kfwknight.constant.OnlineState;
import net.belmelor.kfwknight.model.UserInfo;

/**
 * The signed-in courier's state shared by the Kotlin screens: the user, the last location, the
 * online state and the login flag, each an UnPeekLiveData. Callers reach the one session under several names
 * (getInstance(), instance(), get(), current(), instance) and read each holder under several names.
 */
public final class UserSession {

    public static final UserSession instance = new UserSession();

    private final UnPeekLiveData<UserInfo> userInfo =
            new UnPeekLiveData.Builder<UserInfo>().setAllowNullValue(true).create();
    private final UnPeekLiveData<LocationPoint> location =
            new UnPeekLiveData.Builder<LocationPoint>().setAllowNullValue(true).create();
    private final UnPeekLiveData<Boolean> loggedIn = new UnPeekLiveData.Builder<Boolean>().create();
    private final UnPeekLiveData<OnlineState> onlineState = new UnPeekLiveData.Builder<OnlineState>().create();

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
}
