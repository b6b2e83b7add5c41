/*
 * Runs the profile page: it renders the user's login, certification, status and level from
 * SharedPreferences into the view, and gates menu actions on login and certification. The
 * constructor registers the presenter with the view; start then resets the customer-service
 * contact and fetches it when logged in. onLoggedIn fetches the courier profile, writes it to
 * SharedPreferences, re-renders and posts the new status on EventBus. Resume, visibility and
 * activity-result callbacks each re-render from the saved values. The customer-service id, name
 * and phone are held in fields that start from defaults, are replaced by a successful fetch and
 * are read by the phone and chat menu actions.
 */
package net.belmelor.kfwknight.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.easemob.easeui.utils.DrawableUtil;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.GetCustomerServiceBean;
import net.belmelor.kfwknight.bean.KnightProfile;
import net.belmelor.kfwknight.bean.Profile;
import net.belmelor.kfwknight.global.AppState;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.mytasks.kfw.IntHolder;
import net.belmelor.kfwknight.utils.AnalyticsUtils;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;
import cache.UserCache;

public class MainMePresenter implements ProfileContract.ProfileActions {

    /**
     * These defaults stay in effect until loadCustomerService succeeds, and resetCustomerService
     * restores them.
     */
    private static final String DEFAULT_CS_ID = "888888";
    private static final String DEFAULT_CS_NAME = "在线客服";
    private static final String DEFAULT_CS_PHONE = "4000000000";

    /**
     * Passed to openRegister; handleActivityResult refreshes the page only when a successful
     * result comes back with this code.
     */
    private static final int REQUEST_CODE_REGISTER = 17;

    private final ProfileContract.ProfileView view;
    /**
     * Handed to view.refreshMenu on each logged-in render.
     */
    private int menuMode;
    private String csId = DEFAULT_CS_ID;
    private String csName = DEFAULT_CS_NAME;
    private String csPhone = DEFAULT_CS_PHONE;

    /**
     * Registers itself with the view during construction, so the view must accept onResult
     * before it is fully in use.
     */
    public MainMePresenter(ProfileContract.ProfileView view) {
        this.view = view;
        view.onResult(this);
    }

    private boolean checkCourierCertified() {
        // A missing key reads as 0 here, so a user with no saved status is treated as uncertified.
        int courierStatus = SharedPrefsUtils.getIntWithDefault("courier_status", 0);
        if (courierStatus == 0) {
            // Returns false right after showing the dialog, so the caller's action is skipped;
            // only the confirm button leads on, to real-name authentication.
            view.showConfirmDialog("服务者认证", "您还没有进行服务者认证,请先进行认证!", "暂不认证",
                    "现在认证", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            view.openRealNameAuth();
                        }
                    });
            return false;
        } else {
            return true;
        }
    }

    /**
     * Shows a toast and opens the login screen before returning false, so callers only need to
     * test the result.
     */
    private boolean checkLoggedIn() {
        if (isLoggedIn()) {
            return true;
        } else {
            view.showToast("请先登录");
            view.openLogin();
            return false;
        }
    }

    private void trackPageEnd() {
        AnalyticsUtils.noOpReportA("me_page");
    }

    private void trackPageStart() {
        AnalyticsUtils.noOpReportB("me_page");
    }

    /**
     * When logged out it does no request and restores the default contact instead, which also
     * drops the tag of any contact loaded earlier.
     */
    private void loadCustomerService() {
        if (!isLoggedIn()) {
            Logger.verbose("is not login yet , skip get customer service info .");
            resetCustomerService();
            return;
        }
        ApiService.getCustomerService(new BaseResponseCallback<GetCustomerServiceBean>(view.getHostContext()) {
            @Override
            protected void onSuccess(GetCustomerServiceBean data, String message) {
                GetCustomerServiceBean.DataEntity dataEntity = data.getData();
                // If the response lacks the nested data, the fields keep their current values,
                // which are the defaults after start.
                if (dataEntity != null && dataEntity.getData() != null) {
                    GetCustomerServiceBean.CustomerServiceBean csBean = dataEntity.getData();
                    // Concatenation with an empty string turns the id returned by the server into
                    // the String form that the chat and tag calls use.
                    csId = "" + csBean.getCsid();
                    csName = csBean.getName();
                    csPhone = csBean.getMobile();

                    // A fallback image is passed only when the cached user for this id has no
                    // avatar; otherwise null is passed.
                    String userAvatar = UserCache.getUser(csId).getAvatar();
                    AppUtils.updateUserProfile(csId, csName,
                        TextUtils.isEmpty(userAvatar) ? "https://images.example/kefu.png" : null);
                }
            }

            @Override
            protected String getHttpTaskName() {
                return "getCustomerService - 获取客服信息";
            }
        });
    }

    private boolean isLoggedIn() {
        return AppUtils.isLoggedIn();
    }

    private void refreshProfile() {
        renderProfile(isLoggedIn());
    }

    private void resetCustomerService() {
        // The tag is removed only for a contact id that came from the server, since the default id
        // never had a tag added.
        if (!DEFAULT_CS_ID.equals(csId)) {
            AppState.removeTag(csId);
        }
        csId = DEFAULT_CS_ID;
        csName = DEFAULT_CS_NAME;
        csPhone = DEFAULT_CS_PHONE;
    }

    /**
     * setLoggedIn is always called, but nothing else is rendered for a logged-out user.
     */
    private void renderProfile(boolean login) {
        view.setLoggedIn(login);
        if (!login) return;
        // An empty avatar URL falls back to a resource chosen from the saved gender, which is also
        // the placeholder passed to loadAvatar.
        String headerUrl = SharedPrefsUtils.getString("head_portrait_url");
        int defRes = AppUtils.getAvatarResource(SharedPrefsUtils.getInt("user_gender"));
        if (TextUtils.isEmpty(headerUrl)) {
            view.setAvatarResource(defRes);
        } else {
            view.loadAvatar(headerUrl, defRes);
        }
        int courierStatus = SharedPrefsUtils.getInt("courier_status");
        view.refreshMenu(menuMode);
        // Statuses 0 and 1 render the same way apart from the badge text: no status chip, no
        // level, and a prompt in place of an empty nickname.
        if (courierStatus == 0) {
            view.setAuditStatus("未认证",
                    ResourceUtils.getColor(R.color.qf_49),
                    R.drawable.renzheng2_my
            );
            view.setCourierStatusVisible(false);
            view.setCourierLevel(false, null, 0);
            String nickName = SharedPrefsUtils.getString("user_nickname");
            nickName = AppUtils.defaultIfEmpty(nickName, "请完善个人信息");
            String mobile = SharedPrefsUtils.getString("mobile");
            view.setUserInfo(nickName, mobile);
        } else if (courierStatus == 1) {
            view.setAuditStatus("认证中",
                    ResourceUtils.getColor(R.color.qf_49),
                    R.drawable.renzheng2_my);
            view.setCourierStatusVisible(false);
            view.setCourierLevel(false, null, 0);
            String nickName = SharedPrefsUtils.getString("user_nickname");
            nickName = AppUtils.defaultIfEmpty(nickName, "请完善个人信息");
            String mobile = SharedPrefsUtils.getString("mobile");
            view.setUserInfo(nickName, mobile);
        } else {
            // Every status other than 0 and 1 counts as certified; the badge shows the real name
            // in brackets when one is saved.
            String realName = SharedPrefsUtils.getString("authname");
            view.setAuditStatus(TextUtils.isEmpty(realName) ? "实名" : "实名(" + realName + ")",
                    ResourceUtils.getColor(R.color.white),
                    R.drawable.audit_white
            );
            view.setCourierStatusVisible(true);

            String nickName = SharedPrefsUtils.getString("user_nickname");
            // For certified users an empty nickname falls back to the saved real name, not to the
            // prompt used in the other two branches.
            nickName = AppUtils.defaultIfEmpty(nickName, realName);
            String mobile = SharedPrefsUtils.getString("mobile");
            view.setUserInfo(nickName, mobile);

            String statusStr;
            int colorRes;
            // Statuses 2 and 6 share the normal label; a certified status with no case here, such
            // as 5, shows an empty label on the yellow chip.
            if (courierStatus == 3) {//暂停服务
                statusStr = "暂停服务";
                colorRes = R.color.qf_text_bc;
            } else if (courierStatus == 2 || courierStatus == 6) {//正常服务
                statusStr = "正常服务";
                colorRes = R.color.qf_yellow;
            } else if (courierStatus == 4) {//封禁
                statusStr = "封禁中";
                colorRes = R.color.qf_yellow;
            } else {
                statusStr = "";
                colorRes = R.color.qf_yellow;
            }
            view.setCourierStatus(statusStr, DrawableUtil.generateDrawable(view.getHostContext(),
                    colorRes, Integer.MAX_VALUE));

            String levelName;
            int levelResId;
            //骑士等级(1铜牌 2银牌 3金牌 4钻石 6专送，其他是铁牌)
            int courierLevel = SharedPrefsUtils.getIntWithDefault("courier_level",
                    -1);
            // A missing level reads as -1 and lands in the default case, so it shows the iron
            // badge; level 6 reuses the diamond icon.
            switch (courierLevel) {
                case 1:
                    levelName = "铜牌骑士";
                    levelResId = R.drawable.setting_copper;
                    break;
                case 2:
                    levelName = "银牌骑士";
                    levelResId = R.drawable.setting_silver;
                    break;
                case 3:
                    levelName = "金牌骑士";
                    levelResId = R.drawable.setting_gold;
                    break;
                case 4:
                    levelName = "钻石骑士";
                    levelResId = R.drawable.setting_diamonds;
                    break;
                case 6:
                    levelName = "专送";
                    levelResId = R.drawable.setting_diamonds;
                    break;
                default:
                    levelName = "铁牌骑士";
                    levelResId = R.drawable.setting_iron;

            }
            view.setCourierLevel(true, levelName, levelResId);
        }
        // Only a saved guarantee status of exactly 1 marks the guarantee as applied.
        boolean warrantyApply = SharedPrefsUtils.getInt("guarantee_status") == 1;
        String title = AppUtils.defaultIfEmpty("", "服务保障");
        view.setGuaranteeStatus(warrantyApply, title);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, whatever their request code.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_CODE_REGISTER:
                refreshProfile();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPagePaused(boolean isPageVisible) {
        Logger.i("onPause MainMe - visible = " + isPageVisible);
        // Tracking ends only when the page was visible, matching the start tracked in
        // onPageResumed.
        if (isPageVisible) trackPageEnd();
    }

    @Override
    public void onMenuItemClick(ProfileItem profileItem) {
        switch (profileItem) {
            case USER_INFO:
                view.openUserInfo();
                break;
            case LOGIN:
                view.openLogin();
                break;
            case REGISTER:
                view.openRegister(REQUEST_CODE_REGISTER);
                break;
            case KNIGHT_HOME:
                // The && stops at the login check, so a logged-out user is sent to login and never
                // sees the certification dialog.
                if (checkLoggedIn() && checkCourierCertified()) view.openKnightHome();
                break;
            case WALLET:
                if (checkLoggedIn() && checkCourierCertified()) view.openWallet();
                break;
            case PHONE_SERVICE:
                // Calls the default number until loadCustomerService has returned a contact.
                view.callPhone(csPhone);
                break;
            case CUSTOMER_SERVICE:
                // Chat needs login but not certification, and opens with the current contact id
                // and name.
                if (checkLoggedIn()) {
                    view.openCustomerServiceChat(csId, csName);
                }
                break;
            case MORE:
                view.openMore();
                break;
            default:
                break;
        }

    }

    @Override
    public void destroy() {
        // Only logs; the presenter holds no resources that need releasing.
        Logger.i("onDestroy MainMe");
    }

    @Override
    public void onLoggedIn() {
        // Does not refresh the customer-service contact; start is what loads it.
        ApiService.getCourierProfile(
                new BaseResponseCallback<DataResponse<Profile>>(view.getHostContext()) {

                    @Override
                    protected String getHttpTaskName() {
                        return "获取骑士状态信息 - profile";
                    }

                    @Override
                    protected void onHttpStart() {

                    }

                    @Override
                    protected void onBeforeHandleResult() {

                    }

                    @Override
                    protected void onSuccess(DataResponse<Profile> response, String message) {
                        // A response without profile data leaves SharedPreferences and the page
                        // unchanged and posts no event.
                        if (response.getData() != null && response.getData().getKnightProfile()
                                != null) {
                            KnightProfile knightProfile = response.getData().getKnightProfile();

                            int status = knightProfile.getCourier_status();
                            // All fields are written in one editor and committed synchronously, so
                            // the refreshProfile call that follows reads the new status, level and
                            // names rather than stale ones.
                            SharedPrefsUtils.getEditor()
                                    .putInt("courier_status",
                                            status)
                                    .putInt("audit_status",
                                            knightProfile.getAudit_status())
                                    .putInt("guarantee_status",
                                            knightProfile.getGuarantee_status())
                                    .putInt("train_status",
                                            knightProfile.getTrain_status())
                                    .putString("authname",
                                            knightProfile.getAuthname())
                                    .putInt("courier_level",
                                            knightProfile.getLevel())
                                    .putString("name",
                                            knightProfile.getName())
                                    .putInt("group_id",
                                            knightProfile.getGroup_id())
                                    .commit();
                            refreshProfile();
                            //更新骑士审核状态
                            org.greenrobot.eventbus.EventBus.getDefault().post(new IntHolder(status));
                        }
                    }
                });

    }

    @Override
    public void onVisibilityChanged(boolean isResumed, boolean visible) {
        // Changes that arrive while not resumed are ignored. onPageResumed covers that case.
        if (!isResumed) {
            Logger.debug("main me hidden changed, but not resumed");
            return;
        }
        Logger.i("onHiddenChanged MainMe - visible = " + visible);
        // Becoming visible re-renders and calls trackPageStart; becoming hidden calls
        // trackPageEnd.
        if (visible) {
            refreshProfile();
            trackPageStart();
        } else {
            trackPageEnd();
        }
    }

    @Override
    public void start() {
        // Resetting first drops any contact from an earlier session, so a failed or skipped fetch
        // leaves the defaults in place.
        resetCustomerService();
        if (isLoggedIn()) loadCustomerService();
    }

    @Override
    public void onPageResumed(boolean isPageVisible) {
        Logger.i("onResume MainMe - visible = " + isPageVisible);
        if (isPageVisible) {
            refreshProfile();
            trackPageStart();
        }
    }
}
