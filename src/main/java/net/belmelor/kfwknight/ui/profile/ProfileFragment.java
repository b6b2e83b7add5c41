/*
 * Shows the courier's profile page. This is either a logged-in header with avatar, name, phone and
 * audit, guarantee and level badges, or a login and register panel, plus a four-column menu grid.
 * It is a passive view: clicks, lifecycle changes and activity results go to a ProfileActions
 * presenter, which pushes data back through the ProfileView setters and open methods. The
 * presenter is only ever stored through onResult, after a MainMePresenter is constructed in
 * getInstance or onCreate. A login and logout broadcast receiver and the static instance are
 * shared state released in onDestroy.
 */
package net.belmelor.kfwknight.ui.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;
import androidx.annotation.DrawableRes;

import image.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.DensityUtils2;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.base.BaseLayoutFragment;
import net.belmelor.kfwknight.ui.knighthome.KnightHomeActivity;
import net.belmelor.kfwknight.ui.profile.activity.LoginActivity;
import net.belmelor.kfwknight.ui.profile.activity.MoreActivity;
import net.belmelor.kfwknight.ui.profile.apptest.AppTestFragment;
import net.belmelor.kfwknight.ui.profile.certificate.step1.CertificateStep1Fragment;
import net.belmelor.kfwknight.ui.profile.fragment.CustomerProfileFragment;
import net.belmelor.kfwknight.ui.profile.fragment.SignupFragment;
import net.belmelor.kfwknight.ui.profile.fragment.WalletFragment;
import net.belmelor.kfwknight.utils.ActionThrottle;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

public class ProfileFragment extends BaseLayoutFragment implements ProfileContract.ProfileView {

    /**
     * Assigned only in onResult. Lifecycle and click methods use it without a null check, so it
     * must be set before the first of them runs.
     */
    private ProfileContract.ProfileActions presenter;
    /**
     * Non-null from the first registerLoginReceiver call until onDestroy resets it.
     */
    private LoginReceiver loginReceiver;
    /**
     * getInstance keeps a single shared instance until it is destroyed. Fragments created any
     * other way get their presenter in onCreate.
     */
    private static ProfileFragment instance;
    /**
     * Final list shared with each CourierMenuAdapter made in initMenu; initMenuItems refills it in
     * place.
     */
    private final List<String> menuItems = new ArrayList<>();
    private RecyclerView recyclerView;
    private CourierMenuAdapter menuAdapter;
    private LinearLayout notLoginContainer;
    private TextView courierStatus;
    private LinearLayout loggedInContainer;
    private ImageView avatarView;
    private TextView nickname;
    private TextView mobile;
    private TextView auditStatus;
    private TextView guaranteeStatus;
    private TextView courierLevel;

    /**
     * Reacts to the app's login and logout broadcasts. A login lets the presenter reload and
     * restart, while a logout only switches the header to the not-logged-in panel.
     */
    private class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.log("MainMyFragment receive broadcast :" + intent.getAction());
            switch (intent.getAction()) {
                case "net.belmelor.kfwknight.action.user.login":
                    // onLoggedIn comes before start here, whereas bindViews calls only start for a
                    // user already logged in at creation.
                    presenter.onLoggedIn();
                    presenter.start();
                    break;
                case "net.belmelor.kfwknight.action.user.logout":
                    // No presenter call is made on logout.
                    showNotLoggedIn();
                    break;
            }
        }
    }


    /**
     * The null check means the receiver is registered at most once per creation. It is
     * unregistered in onDestroy.
     */
    private void registerLoginReceiver() {
        if (loginReceiver == null) {
            loginReceiver = new LoginReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("net.belmelor.kfwknight.action.user.login");
            intentFilter.addAction("net.belmelor.kfwknight.action.user.logout");
            // With no activity attached nothing is registered, yet loginReceiver is already set,
            // so this method will not try again.
            if (getActivity() != null) {
                getActivity().registerReceiver(loginReceiver, intentFilter);
            }
        }
    }


    /**
     * Clears first so a second call does not duplicate the four labels, then builds the grid in
     * mode 0.
     */
    private void initMenuItems() {
        if (menuItems.size() > 0) {
            menuItems.clear();
        }
        menuItems.add("我的接单");
        menuItems.add("我要投保");
        menuItems.add("录单");
        menuItems.add("高级设置");
        initMenu(0);
    }

    public ProfileFragment() {

    }

    /**
     * The presenter is attached only when the instance is first created. Later calls return the
     * same object unchanged until it is destroyed; then a new one is created.
     */
    public static ProfileFragment getInstance() {
        if (instance == null) {
            instance = new ProfileFragment();
            new MainMePresenter(instance);
        }

        return instance;
    }

    /**
     * Replaces the layout params with full width and the given height, but only when the parent is
     * a LinearLayout, since those params would not suit another parent. Any earlier margins or
     * weight are dropped.
     */
    private void setItemHeight(int height, View view) {
        if (view.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            view.setLayoutParams(params);
        }
    }

    /**
     * showLoggedIn and showNotLoggedIn keep exactly one of the two header panels visible;
     * setLoggedIn does the same from a boolean.
     */
    private void showLoggedIn() {
        notLoginContainer.setVisibility(View.GONE);
        loggedInContainer.setVisibility(View.VISIBLE);
    }

    private void showNotLoggedIn() {
        notLoginContainer.setVisibility(View.VISIBLE);
        loggedInContainer.setVisibility(View.GONE);
    }

    /**
     * Opened directly, bypassing the presenter; NewPageActivity hosts the fragment named by
     * fragmentName, with a label under intent_back.
     */
    private void openAppTest() {
        Intent intent = new Intent(getActivity(), NewPageActivity.class);
        intent.putExtra("fragmentName", AppTestFragment.class.getName());
        intent.putExtra("intent_back", "APP测试");
        startActivity(intent);
    }

    @Override
    public void showConfirmDialog(CharSequence title,
                                  CharSequence message,
                                  CharSequence cancelText,
                                  CharSequence confirmText,
                                  View.OnClickListener listener) {
        // Only the confirm button gets the presenter's listener; the cancel listener is passed as
        // null.
        DialogUtils.showActionDialog(getActivity(),
                title, message, true, cancelText, null, confirmText, listener);
    }

    @Override
    public void openLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void openKnightHome() {
        Intent intent = new Intent(getActivity(), KnightHomeActivity.class);
        intent.putExtra("isKnight", true);
        startActivity(intent);
    }

    @Override
    public void openCustomerServiceChat(String csId, String csName) {
        AppUtils.initSupportChat(getActivity());
    }


    @Override
    public void setAuditStatus(CharSequence text, int color, @DrawableRes int icon) {
        auditStatus.setText(text);
        auditStatus.setTextColor(color);
        // Draws icon at the left of the text at its intrinsic size; 0 means no drawable.
        auditStatus.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
    }

    @Override
    public void loadAvatar(String url, @DrawableRes int placeholder) {
        ImageLoader2.loadImage(avatarView, url, placeholder);
    }

    @Override
    public void setCourierStatusVisible(boolean visible) {
        courierStatus.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main_my_special;
    }

    @Override
    protected void bindViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycleview);
        notLoginContainer = rootView.findViewById(R.id.ll_not_logined_container);
        courierStatus = rootView.findViewById(R.id.tv_courier_status);
        loggedInContainer = rootView.findViewById(R.id.rl_logined_container);
        avatarView = rootView.findViewById(R.id.imgAvatar);
        nickname = rootView.findViewById(R.id.tv_nickname);
        mobile = rootView.findViewById(R.id.tv_mobile);
        auditStatus = rootView.findViewById(R.id.tv_audit_status);
        guaranteeStatus = rootView.findViewById(R.id.tv_guarantee_status);
        courierLevel = rootView.findViewById(R.id.tv_courier_level);
        rootView.findViewById(R.id.tv_reg).setOnClickListener(this);
        rootView.findViewById(R.id.tv_login).setOnClickListener(this);
        rootView.findViewById(R.id.rl_logined_user_info).setOnClickListener(this);
        rootView.findViewById(R.id.tv_my_wallet).setOnClickListener(this);
        rootView.findViewById(R.id.tv_service_evaluate).setOnClickListener(this);
        rootView.findViewById(R.id.tv_my_phone_service).setOnClickListener(this);
        rootView.findViewById(R.id.tv_my_custom_service).setOnClickListener(this);
        rootView.findViewById(R.id.tv_my_more).setOnClickListener(this);
        rootView.findViewById(R.id.tv_app_test).setOnClickListener(this);
        // Cell size is the screen width minus 1.5 dp in pixels, split over 4 columns to match the
        // grid. On a 1080-pixel screen where 1.5 dp gives 4 px, (1080 - 4) / 4f = 269, so the
        // container becomes 269 px tall.
        int itemHeight = (int) ((DensityUtils2.getScreenWidth(getActivity())
                - DensityUtils2.dp2px(getActivity(), 1.5f)) / 4f);
        setItemHeight(itemHeight, rootView.findViewById(R.id.ll_others_container));
        // A stored user_id above zero counts as logged in, and anything else takes the else
        // branch. start is called with no null check, so presenter must already be set by
        // getInstance or onCreate.
        if (SharedPrefsUtils.getInt("user_id") > 0) {
            showLoggedIn();
            presenter.start();
        } else {
            showNotLoggedIn();
        }
    }

    @Override
    public void openMore() {
        startActivity(new Intent(getActivity(), MoreActivity.class));
    }

    @Override
    public void openWallet() {
        Intent walletIntent = new Intent(getActivity(), NewPageActivity.class);
        walletIntent.putExtra("intent_back", "我的钱包");
        walletIntent.putExtra("fragmentName", WalletFragment.class.getName());
        startActivity(walletIntent);
    }

    @Override
    public void openUserInfo() {
        Intent intent = new Intent(getActivity(), NewPageActivity.class);
        intent.putExtra("intent_back", "个人信息");
        intent.putExtra("fragmentName", CustomerProfileFragment.class.getName());
        startActivity(intent);
    }

    @Override
    public void showToast(CharSequence str) {
        ToastHelper.showDefault(str);
    }

    @Override
    public void setUserInfo(CharSequence nickname, CharSequence mobile) {
        this.nickname.setText(nickname);
        this.mobile.setText(mobile);
    }

    @Override
    public void callPhone(String phoneStr) {
        AppUtils.call(getActivity(), phoneStr);
    }

    @Override
    public void openRegister(int requestCode) {
        Intent registerIntent = new Intent(getActivity(), NewPageActivity.class);
        registerIntent.putExtra("intent_back", "注册");
        registerIntent.putExtra("fragmentName", SignupFragment.class.getName());
        // Started from this fragment so the result returns to its onActivityResult and on to the
        // presenter with the same requestCode.
        startActivityForResult(registerIntent, requestCode);
    }

    /**
     * The only place presenter is assigned, so a second call replaces the presenter.
     */
    @Override
    public void onResult(ProfileContract.ProfileActions presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setAvatarResource(@DrawableRes int icon) {
        ImageLoader2.loadImageRes(avatarView, icon);
    }

    @Override
    public void setGuaranteeStatus(boolean isGuaranteed, CharSequence status) {
        guaranteeStatus.setVisibility(isGuaranteed ? View.VISIBLE : View.GONE);
        // The text is set even when hidden, so it is ready if the badge is shown later.
        guaranteeStatus.setText(status);
    }

    @Override
    public void setCourierLevel(boolean visible, CharSequence level, int icon) {
        courierLevel.setVisibility(visible ? View.VISIBLE : View.GONE);
        // When hidden, the text and icon keep their previous values.
        if (!visible) {
            return;
        }
        courierLevel.setText(level);
        courierLevel.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
    }

    @Override
    public void setCourierStatus(CharSequence text, Drawable drawable) {
        courierStatus.setBackgroundDrawable(drawable);
        courierStatus.setText(text);
    }

    /**
     * Each call builds a new adapter over the shared menuItems list, so any mode set earlier
     * through refreshMenu is replaced by this mode.
     */
    @Override
    public void initMenu(int mode) {
        menuAdapter = new CourierMenuAdapter(getActivity(), R.layout.item_recy_me, menuItems, mode);
        recyclerView.setAdapter(menuAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));//创建网格布局管理器 4列 GridLayoutManager 从左到右从上到下的控件排放样式
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initMenuItems reaches initMenu, which uses recyclerView, so bindViews must already have
        // run.
        registerLoginReceiver();
        initMenuItems();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result straight to the presenter without calling super.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive while ActionThrottle reports the interval has not elapsed are
        // dropped, guarding against repeated taps opening a page twice.
        if (ActionThrottle.isIntervalElapsed()) {
            switch (v.getId()) {
                case R.id.tv_reg:
                    presenter.onMenuItemClick(ProfileItem.REGISTER);//注册
                    break;
                case R.id.tv_login:
                    presenter.onMenuItemClick(ProfileItem.LOGIN);//登录
                    break;
                case R.id.rl_logined_user_info://个人信息
                    presenter.onMenuItemClick(ProfileItem.USER_INFO);
                    break;
                case R.id.tv_my_wallet://我的钱包
                    presenter.onMenuItemClick(ProfileItem.WALLET);
                    break;
                case R.id.tv_service_evaluate://骑士评估点击
                    presenter.onMenuItemClick(ProfileItem.KNIGHT_HOME);
                    break;
                case R.id.tv_my_phone_service://电话客服
                    presenter.onMenuItemClick(ProfileItem.PHONE_SERVICE);
                    break;
                case R.id.tv_my_custom_service://在线客服
                    presenter.onMenuItemClick(ProfileItem.CUSTOMER_SERVICE);
                    break;
                case R.id.tv_my_more://更多
                    presenter.onMenuItemClick(ProfileItem.MORE);
                    break;
                // Handled here because ProfileItem has no entry for the test page.
                case R.id.tv_app_test:
                    openAppTest();
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Skipped when getInstance already attached a presenter. The new presenter is not stored
        // here, so presenter gets set only if it comes back through onResult, before
        // super.onCreate runs.
        if (presenter == null) {
            new MainMePresenter(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static holder only when it points to this fragment, so destroying a
        // separately created one leaves getInstance's copy alone.
        if (instance == this) {
            instance = null;
        }
        if (loginReceiver != null) {
            getActivity().unregisterReceiver(loginReceiver);
            // Reset so a later registerLoginReceiver would create and register a fresh receiver.
            loginReceiver = null;
        }
        presenter.destroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Passes whether the fragment is resumed together with !hidden as its visibility.
        presenter.onVisibilityChanged(isResumed(), !hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // !isHidden tells the presenter whether this page was on screen or hidden behind another
        // one when it paused.
        presenter.onPagePaused(!isHidden());
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onPageResumed(!isHidden());
        if (menuAdapter != null) {
            // Refreshes the current menu on every resume; before initMenu has run there is nothing
            // to refresh.
            menuAdapter.refresh();
        }
    }

    @Override
    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // Skipped when the fragment has no activity.
        if (getActivity() != null) {
            getActivity().registerReceiver(receiver, filter);
        }
    }

    @Override
    public Context getHostContext() {
        // Null when the fragment is not attached.
        return getActivity();
    }

    @Override
    public void refreshMenu(int mode) {
        if (menuAdapter != null) {
            // Changes the mode on the current adapter without rebuilding it, and does nothing
            // before initMenu.
            menuAdapter.setMode(mode);
        }
    }

    @Override
    public void setLoggedIn(boolean isLoggedIn) {
        loggedInContainer.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);
        notLoginContainer.setVisibility(isLoggedIn ? View.GONE : View.VISIBLE);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        if (getActivity() != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }


    @Override
    public void openRealNameAuth() {
        Intent intent = new Intent(getActivity(), NewPageActivity.class);
        intent.putExtra("fragmentName", CertificateStep1Fragment.class.getName());
        intent.putExtra("intent_back", "实名认证");
        startActivity(intent);
    }

}
