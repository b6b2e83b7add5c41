/*
 * Renders the profile tab as the passive view of MainMeContract. It binds the header and grid
 * views, shows either the logged-in or the logged-out header, and forwards lifecycle callbacks,
 * activity results and clicks to the presenter. The presenter answers through the IView setters
 * and start methods. newInstance hands out a static instance, which onDestroy clears. A receiver
 * registered in onActivityCreated switches the header on login and logout broadcasts. The grid
 * adapter hands back a start time through SettingCallback, and onResume uses it to set a
 * per-mobile preference flag once more than ten seconds have passed.
 */
package net.belmelor.kfwknight.ui.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.DipUtils;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.glider.Glider;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.base.BaseFragment;
import net.belmelor.kfwknight.ui.knighthome.KnightHomeActivity;
import net.belmelor.kfwknight.ui.profile.activity.LoginActivity;
import net.belmelor.kfwknight.ui.profile.activity.MoreActivity;
import net.belmelor.kfwknight.ui.profile.apptest.AppTestFragment;
import net.belmelor.kfwknight.ui.profile.certificate.step1.CertificateStep1Fragment;
import net.belmelor.kfwknight.ui.profile.fragment.CustomerFragment;
import net.belmelor.kfwknight.ui.profile.fragment.MyWalletFragment;
import net.belmelor.kfwknight.ui.profile.fragment.SignupFragment;
import net.belmelor.kfwknight.utils.ClickUtils;
import net.belmelor.kfwknight.utils.DialogHelper;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.drd.utils.PrefUtil;

public class MainMeFragment extends BaseFragment implements MainMeContract.IView {
    private RecyclerView recyclerView;
    private RcyMainMeAdapter rcyMainMeAdapter;
    /**
     * Grid labels fed to the adapter. initData refills it with eight entries.
     */
    private List<String> list = new ArrayList<String>();
    /**
     * newInstance hands out this one shared instance until it is destroyed.
     */
    private static MainMeFragment mainMeFragment;
    /**
     * Non-null only while registered, which keeps initBroadcastReceiver from registering twice and
     * onDestroy from unregistering twice.
     */
    private LoginStateChangedBroadcastReceiver mLoginStateChangedReceiver;
    private static final String SPECIAL_COURIER = "courier";
    /**
     * Millisecond timestamp received from the adapter's SettingCallback. 0 means nothing is
     * pending for onResume to check.
     */
    private long goToCommentTimeStart;

    /**
     * A presenter is built only on the first call; later calls, until that fragment is destroyed,
     * return the same fragment with whatever presenter it already has.
     */
    public static MainMeFragment newInstance() {
        if (mainMeFragment == null) {
            mainMeFragment = new MainMeFragment();
            // The new presenter is not stored here. The fragment only holds one once setPresenter
            // is called with it.
            new MainMePresenter(mainMeFragment);
        }
        return mainMeFragment;
    }

    private LinearLayout llNotLoginedContainer;

    private TextView tvCourierStatus;

    private LinearLayout rlLoginedContainer;
    private ImageView imgAvatar;
    private TextView tvNickname;
    private TextView tvMobile;
    private TextView tvAuditStatus;
    private TextView tvGuaranteeStatus;
    private TextView tvCourierLevel;
    /**
     * Used without null checks in onResume, onPause, onDestroy, onActivityResult and onClick, so
     * it must be set before any of them runs.
     */
    private MainMeContract.Presenter mPresenter;


    @Override
    public void setPresenter(MainMeContract.Presenter presenter) {
        this.mPresenter = presenter;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Covers a fragment that the system recreated through its no-argument constructor, which
        // never passes through newInstance.
        if (this.mPresenter == null) {
            new MainMePresenter(this);
        }
        super.onCreate(savedInstanceState);
    }



    @Override
    public Context getContext() {
        // Returns the host activity, so the result is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void setAsign(int isAsign) {
        // If showSpecialItemViews has not built an adapter yet, the flag is dropped rather than
        // kept for later.
        if(rcyMainMeAdapter!=null){
            rcyMainMeAdapter.setAssigh(isAsign);
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The receiver is set up first, then the grid. initData uses recyclerView, so onInitView
        // must already have bound the views.
        initBroadcastReceiver();
        initData();

    }

    private void initData() {
        // Clearing first keeps the list at exactly eight entries if this runs again on the same
        // instance.
        if(list.size()>0){
            list.clear();
        }
        list.add("我的接单");
        list.add("我要投保");
        list.add("录单");
        list.add("当日达");
        list.add("高级设置");
        list.add("骑士调配");
        // The two blank labels pad the list to eight cells, which fill two full rows of the
        // four-column grid.
        list.add("");
        list.add("");
        // The grid always starts with assign flag 0. The presenter can change it later through
        // setAsign or showSpecialItemViews.
        showSpecialItemViews(0);

    }

    private void initBroadcastReceiver() {
        // This registers only once per creation; onDestroy unregisters it from the same activity.
        if (mLoginStateChangedReceiver == null) {
            mLoginStateChangedReceiver = new LoginStateChangedBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("net.belmelor.kfwknight.action.user.login");
            filter.addAction("net.belmelor.kfwknight.action.user.logout");
            // Registered on the host activity rather than tied to the tab's visibility, so a
            // hidden fragment still reacts to login and logout.
            getActivity().registerReceiver(mLoginStateChangedReceiver, filter);
        }
    }

    /**
     * 登录状态变化时的广播接收者
     */
    private class LoginStateChangedBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d("MainMyFragment receive broadcast :" + intent.getAction());
            // Only the two actions added to the filter arrive here, and each one maps to one
            // header layout.
            switch (intent.getAction()) {
                case "net.belmelor.kfwknight.action.user.login":
                    showLoginedLayout();
                    // On login, the header switches first and then the presenter is started again.
                    // This is the same pair of steps onInitView runs for a stored user id.
                    mPresenter.start();
                    if(!isHidden()){
                    }
                    break;
                case "net.belmelor.kfwknight.action.user.logout":
                    showNotLoginedLayout();
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes visibility as well, since a hidden tab is still resumed along with its activity.
        mPresenter.resume(!isHidden());
        if (goToCommentTimeStart > 0) {
            long goToCommentTimeEnd = System.currentTimeMillis();
            // Example: a start of 1,000 ms and an end of 12,500 ms give 11,500, which is more than
            // 10,000, so the flag is saved. A gap of exactly 10,000 ms is not enough.
            if (goToCommentTimeEnd - goToCommentTimeStart > 10000) {
                // The key joins the stored mobile number with a fixed suffix, so the flag is kept
                // separately for each account.
                PrefUtil.applyBoolean(PrefUtil.getString("mobile") + "_favourable_comment", true);
            }
            // Reset to 0 so that each SettingCallback report is checked only once.
            goToCommentTimeStart = 0;
        }
        if(rcyMainMeAdapter!=null){
            // Refreshes the existing grid on every resume. Before the adapter exists, nothing
            // happens.
            rcyMainMeAdapter.setData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.pause(!isHidden());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared instance only when it is this one, so a newer fragment that
        // newInstance handed out stays cached.
        if (mainMeFragment == this) {
            mainMeFragment = null;
        }
        if (mLoginStateChangedReceiver != null) {
            // Unregisters from the activity the receiver was registered on. getActivity() must
            // still be non-null at this point.
            getActivity().unregisterReceiver(mLoginStateChangedReceiver);
            mLoginStateChangedReceiver = null;
        }
        // Presenter teardown runs last, after the receiver is gone, so no broadcast can call start
        // on a destroyed presenter.
        mPresenter.destroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // isResumed lets the presenter tell a tab switch while active from one while paused.
        mPresenter.onHiddenChanged(this.isResumed(), !hidden);
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_main_my_special;
    }

    @Override
    protected void onInitView(View view) {
        // Binds every view that the setters use. The setters have no null checks, so the presenter
        // must not call them before this runs.
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleview);
        llNotLoginedContainer = (LinearLayout) view.findViewById(R.id.ll_not_logined_container);
        tvCourierStatus = (TextView) view.findViewById(R.id.tv_courier_status);

				/*LoginedUserLayout*/
        rlLoginedContainer = (LinearLayout) view.findViewById(R.id.rl_logined_container);
        imgAvatar = (ImageView) view.findViewById(R.id.imgAvatar);
        tvNickname = (TextView) view.findViewById(R.id.tv_nickname);
        tvMobile = (TextView) view.findViewById(R.id.tv_mobile);
        tvAuditStatus = (TextView) view.findViewById(R.id.tv_audit_status);
        tvGuaranteeStatus = (TextView) view.findViewById(R.id.tv_guarantee_status);
        tvCourierLevel = (TextView) view.findViewById(R.id.tv_courier_level);

        // All of these views share this fragment's onClick, which maps them by id.
        view.findViewById(R.id.tv_reg).setOnClickListener(this);
        view.findViewById(R.id.tv_login).setOnClickListener(this);
        view.findViewById(R.id.rl_logined_user_info).setOnClickListener(this);
        view.findViewById(R.id.tv_my_wallet).setOnClickListener(this);
        view.findViewById(R.id.tv_service_evaluate).setOnClickListener(this);
        view.findViewById(R.id.tv_my_phone_service).setOnClickListener(this);
        view.findViewById(R.id.tv_my_custom_service).setOnClickListener(this);
        view.findViewById(R.id.tv_my_more).setOnClickListener(this);
        view.findViewById(R.id.tv_app_test).setOnClickListener(this);

        //设置其他选项正方形的高度
        int screenWidth = DipUtils.getScreenWidth(getActivity());
        // Four squares fit across the screen width after 1.5dp of divider lines is subtracted. For
        // example, a 1080 px width with 4 px of lines gives (1080 - 4) / 4 = 269 px per square.
        int lineWidthTotal = DipUtils.dip2px(getActivity(), 1.5f);
        int squareLength = (int) ((screenWidth - lineWidthTotal) / 4.0f);
        setChildViewSquare(squareLength, view.findViewById(R.id.ll_others_container));

        // A positive stored user_id counts as logged in. Otherwise the login and register header
        // is shown and the presenter is not started here.
        if (PrefUtil.getInt("user_id") > 0) {
            showLoginedLayout();
            mPresenter.start();
        } else {
            showNotLoginedLayout();
        }


    }

    /**
     * 将父布局的高度设为正方形边长
     *
     * @param squareLength 正方形边长
     */
    private void setChildViewSquare(int squareLength, View parentView) {
        // The params are replaced only when the container's parent is a LinearLayout. In that case
        // the width becomes MATCH_PARENT, and any margins or weight set in the layout are dropped.
        // With any other parent, the height stays as laid out.
        if (parentView.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, squareLength);
            parentView.setLayoutParams(params);
        }
    }

    @Override
    public void setCourierLevel(boolean isKnight, CharSequence levelString, int drawableLeft) {
        // The text and icon are applied only when the label is shown, so a hidden label keeps its
        // previous values.
        tvCourierLevel.setVisibility(isKnight ? View.VISIBLE : View.GONE);
        if (isKnight) {
            tvCourierLevel.setText(levelString);
            tvCourierLevel.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, 0, 0, 0);
        }
    }

    @Override
    public void setLoginedLayoutVisible(boolean visible) {
        rlLoginedContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        llNotLoginedContainer.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void toast(CharSequence tip) {
        Tips.tipShort(tip);
    }

    @Override
    public void setAvatar(String url, @DrawableRes int faceImgResId) {
        Glider.loadCircle(imgAvatar, url, faceImgResId);
    }

    @Override
    public void setAvatar(@DrawableRes int faceImgResId) {
        Glider.loadCircle(imgAvatar, faceImgResId);
    }

    @Override
    public void setUserInfo(CharSequence nickName, CharSequence mobile) {
        tvNickname.setText(nickName);
        tvMobile.setText(mobile);
    }

    @Override
    public void setAuditStatus(CharSequence auditStatus, int textColor, @DrawableRes int drawableLeft) {
        tvAuditStatus.setText(auditStatus);
        tvAuditStatus.setTextColor(textColor);
        // Only the left drawable is set. A resource id of 0 leaves no icon.
        tvAuditStatus.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, 0, 0, 0);
    }

    @Override
    public void setCourierStatusVisible(boolean isKnight) {
        tvCourierStatus.setVisibility(isKnight ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCourierStatus(CharSequence courierStatus, Drawable drawable) {
        tvCourierStatus.setBackgroundDrawable(drawable);
        tvCourierStatus.setText(courierStatus);
    }

    @Override
    public void setGuaranteeStatus(boolean isGuarantee, CharSequence text) {
        tvGuaranteeStatus.setVisibility(isGuarantee ? View.VISIBLE : View.GONE);
        // The text is set even when the label is hidden.
        tvGuaranteeStatus.setText(text);
    }

    @Override
    public void showSpecialItemViews(int isAssign) {
        // Each call builds a new adapter and replaces the old one, so any flag set earlier through
        // setAsign is lost.
        rcyMainMeAdapter = new RcyMainMeAdapter(getActivity(), R.layout.item_recy_me, list,isAssign);
        recyclerView.setAdapter(rcyMainMeAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // The callback only stores the start time. onResume does the comparison later.
        rcyMainMeAdapter.setSettingCallback(new SettingCallback() {
            @Override
            public void settingListener(long goToCommentTimeStarts) {
                goToCommentTimeStart = goToCommentTimeStarts;
            }
        });
    }




    /**
     * Has the same effect as setLoginedLayoutVisible(false). The receiver and onInitView use this
     * private pair.
     */
    private void showNotLoginedLayout() {
        llNotLoginedContainer.setVisibility(View.VISIBLE);
        rlLoginedContainer.setVisibility(View.GONE);
    }

    private void showLoginedLayout() {
        llNotLoginedContainer.setVisibility(View.GONE);
        rlLoginedContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void startUserInfo() {
        // NewPageActivity receives the fragment class to host under fragmentName and a page label
        // under intent_back. The other start methods below follow the same pattern.
        Intent intent = new Intent(getActivity(), NewPageActivity.class);
        intent.putExtra("intent_back", "个人信息");
        intent.putExtra("fragmentName", CustomerFragment.class.getName());
        startActivity(intent);
    }

    @Override
    public void startLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    @Override
    public void startSignup(int requestCode) {
        Intent intent = new Intent(getActivity(), NewPageActivity.class);
        intent.putExtra("intent_back", "注册");
        intent.putExtra("fragmentName", SignupFragment.class.getName());
        // Started for a result, so the outcome comes back through onActivityResult to the
        // presenter with the presenter's own requestCode.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void startMore() {
        startActivity(new Intent(getActivity(), MoreActivity.class));
    }

    @Override
    public void showWarningDialog(CharSequence title, CharSequence message, CharSequence leftButtonText, CharSequence rightButtonText, View.OnClickListener listener) {
        // Only the right button gets the listener. The left button's listener is passed as null.
        DialogHelper.showWarningDialog(getActivity(), title, message, true, leftButtonText, null, rightButtonText, listener);
    }

    @Override
    public void startMyWallet() {
        Intent intent = new Intent(getActivity(), NewPageActivity.class);
        intent.putExtra("intent_back", "我的钱包");
        intent.putExtra("fragmentName", MyWalletFragment.class.getName());
        startActivity(intent);
    }

    @Override
    public void startKnightHome() {
        Intent intent=new Intent(getActivity(), KnightHomeActivity.class);
        intent.putExtra("isKnight",true);
        startActivity(intent);
    }

    @Override
    public void startCall(String phoneNumber) {
        FdUtils.call(getActivity(), phoneNumber);
    }

    @Override
    public void startChat(String phoneNumber, String name) {
        FdUtils.chat(getActivity(), phoneNumber, name);
    }

    @Override
    public void startCertification() {
        Intent intent = new Intent(getActivity(), NewPageActivity.class);
        intent.putExtra("fragmentName", CertificateStep1Fragment.class.getName());
        intent.putExtra("intent_back", "实名认证");
        startActivity(intent);
    }

    private void startAppTest() {
        Intent intent = new Intent(getActivity(), NewPageActivity.class);
        intent.putExtra("fragmentName", AppTestFragment.class.getName());
        intent.putExtra("intent_back", "APP测试");
        startActivity(intent);
    }

    @Override
    public void startLocIfNeed() {
        // Sends the location-start action through the host activity. Whatever listens for it
        // decides what to do.
        getActivity().sendBroadcast(new Intent("net.belmelor.kfwknight.action.location.start"));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its requestCode, is handed to the presenter to sort out.
        mPresenter.result(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // A tap is handled only when ClickUtils.isFastClick() returns true. Otherwise it is
        // dropped.
        if (ClickUtils.isFastClick()) {
            switch (view.getId()) {
                // Each id maps to a MainMeButton value, so the presenter decides what the tap
                // does.
                case R.id.tv_reg:
                    mPresenter.performButtonClick(MainMeButton.REGISTER);
                    break;

                case R.id.tv_login:
                    mPresenter.performButtonClick(MainMeButton.LOGIN);
                    break;

                case R.id.rl_logined_user_info:
                    //个人信息
                    mPresenter.performButtonClick(MainMeButton.USER_INFO);
                    break;

                case R.id.tv_my_wallet:
                    mPresenter.performButtonClick(MainMeButton.WALLET);
                    break;

                // The service-evaluate view is wired to KNIGHT_HOME.
                case R.id.tv_service_evaluate:
                    mPresenter.performButtonClick(MainMeButton.KNIGHT_HOME);
                    break;

                case R.id.tv_my_phone_service:
                    mPresenter.performButtonClick(MainMeButton.PHONE_SERVICE);
                    break;

                case R.id.tv_my_custom_service:
                    mPresenter.performButtonClick(MainMeButton.CUSTOMER_SERVICE);
                    break;
                // App test is the one entry that opens directly, without going through the
                // presenter.
                case R.id.tv_app_test:
                    startAppTest();
                    break;

                case R.id.tv_my_more:
                    mPresenter.performButtonClick(MainMeButton.MORE);
                    break;
            }
        }
    }
}
