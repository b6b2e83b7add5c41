/*
 * Drives the home screen of a courier app. It loads profile, income, news, courier messages,
 * hot-area messages and bonus data through ApiService, keeps the courier status in
 * SharedPrefsUtils, and pushes every result to the View2 it is given. Status requests come from
 * button actions, the rush-order fragment or the bound KnightService listener, and all go into
 * changeStatus. That method checks for a face check dated today before manual grab or dispatch,
 * and onTabSelected then applies whatever status the server returns. The six network loaders share
 * request flags, so the pull-to-refresh spinner stops only when none of them is still running.
 * start registers the listeners and the receiver; destroy unregisters them and unbinds the
 * service.
 */
package net.belmelor.kfwknight.ui.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.NonNull;

import com.baidu.mapapi.search.geocode.GeoCoder;
import com.selveno.storage.user.UserCommonState;
import com.hjq.permissions.XXPermissions;
import com.lrz.multi.MultiData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import api.ApiRequests;
import callback.PermissionCallback;
import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.BonusTaskCompletedCount;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.GrabDataBean;
import net.belmelor.kfwknight.bean.KnightMessage;
import net.belmelor.kfwknight.bean.KnightProfile;
import net.belmelor.kfwknight.bean.Profile;
import net.belmelor.kfwknight.bean.RecentNews;
import net.belmelor.kfwknight.bean.StatusSwitchBean;
import net.belmelor.kfwknight.bean.WorkStateEvent;
import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.global.AppState;
import net.belmelor.kfwknight.global.NetState;
import net.belmelor.kfwknight.kmessage.KMessageQueue;
import net.belmelor.kfwknight.kmessage.pull.OrderPuller;
import net.belmelor.kfwknight.location.LocationManager2;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.push.manager.PushManager;
import net.belmelor.kfwknight.services.KnightBinder;
import net.belmelor.kfwknight.services.KnightService;
import net.belmelor.kfwknight.services.OnlineTimeReporter;
import net.belmelor.kfwknight.services.RushOrderController;
import net.belmelor.kfwknight.ui.introduce.IntroduceActivity;
import net.belmelor.kfwknight.ui.mytasks.kfw.IntHolder;
import net.belmelor.kfwknight.ui.rushorder.RushOrderFragment;
import net.belmelor.kfwknight.ui.team.TeamKnightRankActivity;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.DateUtils;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.OnlineConfig;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;
import net.belmelor.kfwknight.utils.permission.PermissionDialogs;
import net.belmelor.kfwknight.utils.tts.BaiduTtsManager;

import org.greenrobot.eventbus.EventBus;

class HomePresenter implements HomeContract.Presenter,
        SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener{

    /**
     * Request code passed to openCertification; onActivityResult reloads the profile only when a
     * result with this code comes back OK.
     */
    private static final int CERTIFICATE_REQUEST_CODE = 0x00000100;
    private static final int UNSET_CODE = -1;
    /**
     * Every UI effect goes through this view; the constructor also registers this presenter with
     * it.
     */
    private HomeContract.View2 view;
    /**
     * Shared list handed to showRecentNews and indexed by onItemClick; after the first load it is
     * cleared and refilled in place rather than replaced, so the view keeps the same list
     * instance.
     */
    private List<RecentNews> recentNews;
    private Handler handler = AppState.getHandler();
    private boolean requestingProfile;
    /**
     * Stays -1 until the first successful profile load stores the server's courier status here.
     */
    private int courierStatus = -1;
    /**
     * Stays -1 until loadGrabData stores the server value; showDispatchDialog offers system
     * dispatch only when it is 1, and updateStatusButtons shows manual mode only when it is 0.
     */
    private int assignSwitch = -1;//0：手动，1：自动
    /**
     * True from onTabSelected until its callback reaches onBeforeHandleResult, so changeStatus
     * turns away a second switch while one is in flight.
     */
    private boolean switchingStatus;
    /**
     * Set as soon as binding is requested, before onServiceConnected runs, so knightService can
     * still be null while this is true; every use of knightService checks for null.
     */
    private boolean serviceBound;
    private ServiceConnection serviceConnection;
    private KnightBinder knightService;
    /**
     * Listener this presenter added to the service; kept so unbindKnightService can remove it
     * before unbinding.
     */
    private RushOrderController statusListener;
    private GeoCoder geoCoder;
    private BroadcastReceiver receiver;
    /**
     * Starts at 0, so the first refreshData always passes the 1.5 second throttle.
     */
    private long lastRefreshTime;
    /**
     * This flag and the others like it are set in a loader's onHttpStart and cleared in its
     * onBeforeHandleResult; isBusy reads all six.
     */
    private boolean requestingMessage;
    private boolean requestingNews;
    private boolean requestingHotArea;
    private boolean requestingBonus;
    private boolean requestingGrab;
    /**
     * Set by updateLoginState when the stored status is 0 or 1, the two statuses that show the
     * certification card instead of the normal cards.
     */
    private boolean courierWorking ;

    public HomePresenter(HomeContract.View2 view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * Fetches the courier notice; a not-OK reply clears it by passing null, while a success with
     * no data leaves the current text as it is.
     */
    private void loadKnightMessage() {
        ApiService.getKnightMessage(new BaseResponseCallback<DataResponse<KnightMessage>>(view.getActivity()) {
            @Override
            protected void onSuccessButNotOk(DataResponse<KnightMessage> bean) {
                super.onSuccessButNotOk(bean);
                view.showKnightMessage(null);
            }

            @Override
            protected void onBeforeHandleResult() {
                // Cleared before the result is handled, so isBusy sees this request as finished;
                // the spinner stops only if every other loader is done too.
                requestingMessage = false;
                if (isBusy()) {
                    view.setRefreshing(false);
                }
            }

            @Override
            protected void onHttpStart() {
                requestingMessage = true;
            }

            @Override
            protected String getHttpTaskName() {
                return "骑士消息";
            }

            @Override
            protected void onSuccess(DataResponse<KnightMessage> bean, String taskName) {
                KnightMessage messageBean = bean.getData();
                if (messageBean != null) {
                    String message = messageBean.getMsssage();
                    view.showKnightMessage(message);
                }
            }
        });
    }

    /**
     * Loads the news list into the shared recentNews list and restores each item's read mark
     * before it is shown.
     */
    private void loadRecentNews() {
        ApiService.getRecentNews(new BaseResponseCallback<DataResponse<List<RecentNews>>>(view.getActivity()) {
            @Override
            protected void onSuccessButNotOk(DataResponse<List<RecentNews>> bean) {
                super.onSuccessButNotOk(bean);
                // A not-OK reply empties the list instead of keeping stale news, and creates the
                // list on first use.
                if (recentNews == null) {
                    recentNews = new ArrayList<>();
                } else {
                    recentNews.clear();
                }
                markReadNews(recentNews);
                view.showRecentNews(recentNews);
            }

            @Override
            protected void onBeforeHandleResult() {
                requestingNews = false;
                if (isBusy()) {
                    view.setRefreshing(false);
                }
            }

            @Override
            protected void onHttpStart() {
                requestingNews = true;
            }

            @Override
            protected String getHttpTaskName() {
                return "最新动态 - courier/notice";
            }

            @Override
            protected void onSuccess(DataResponse<List<RecentNews>> bean, String taskName) {
                List<RecentNews> data = bean.getData();
                // A null payload keeps the current list and its read marks unchanged.
                if (data == null)
                    return;
                if (recentNews == null) {
                    recentNews = new ArrayList<>();
                } else {
                    recentNews.clear();
                }
                recentNews.addAll(data);
                // Read marks come from the persisted key set before the list reaches the view.
                markReadNews(recentNews);
                view.showRecentNews(recentNews);
            }
        });
    }

    /**
     * Only a success with data updates the count; no handler here changes the shown count on a
     * not-OK reply or a failure.
     */
    private void loadBonusTaskCount() {
        ApiService.getBonusTaskCompletedCount(new BaseResponseCallback<DataResponse<BonusTaskCompletedCount>>(view.getActivity()) {

            @Override
            protected void onBeforeHandleResult() {
                requestingBonus = false;
                if (isBusy()) {
                    view.setRefreshing(false);
                }
            }

            @Override
            protected void onHttpStart() {
                requestingBonus = true;
            }

            @Override
            protected String getHttpTaskName() {
                return "福利任务完成数";
            }

            @Override
            protected void onSuccess(DataResponse<BonusTaskCompletedCount> bean, String taskName) {
                BonusTaskCompletedCount data = bean.getData();
                if (data != null) {
                    int completedCounts = data.getCompleted_counts();
                    view.showBonusTaskCount(completedCounts);
                }
            }
        });
    }

    /**
     * Chooses one banner in priority order: no connection first, then GPS off, then the NetState
     * level; when none of these applies it hides the banner. Example: connected, GPS off, Wi-Fi
     * connected and Wi-Fi GPS mode disabled gives no GPS error, so the NetState switch decides.
     */
    private void updateNetworkTip() {
        Activity context = view.getActivity();
        // Refreshes the cached network state before it is read on the next line.
        AppEnvUtils.checkNetworkChange(context, false);
        boolean connected = AppEnvUtils.isNetworkConnected();
        boolean gpsError = false;
        // GPS being off counts as an error unless Wi-Fi is connected while Wi-Fi GPS mode is
        // disabled.
        if (!AppEnvUtils.isGpsEnabled() && (!AppEnvUtils.isWifiConnected() || OnlineConfig.isWifiGpsModeEnabled()))//gps未打开
            gpsError = true;
        String messageTip = null;
        View.OnClickListener listener = null;
        if (!connected) {//暂无网络
            messageTip = "当前网络不可用,请检查网络设置";
        } else {
            if (gpsError) {
                messageTip = "GPS已关闭,请检查GPS设置";
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAppSettings();
                    }
                };
            } else {
                // CONN_SLOW and HOST_SLOW show a tip with the default network-settings action, and
                // HOST_FAILED offers the service call dialog instead; any other state leaves the
                // message null, so the banner is hidden.
                switch (NetState.get()) {
                    case CONN_SLOW:
                        messageTip = "当前网络慢,请检查网络设置";
                        break;
                    case HOST_SLOW:
                        messageTip = "当前服务慢,请检查网络设置";
                        break;
                    case HOST_FAILED:
                        listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showCallServiceDialog();
                            }
                        };
                        messageTip = "当前连接服务器失败，服务暂不可用。点击联系客服";
                        break;
                    default:
                        break;
                }
            }
        }

        boolean showErrorTip = messageTip != null;
        view.setErrorTipVisible(showErrorTip);
        if (!showErrorTip)
            return;
        // Tips that have no action of their own open network settings when tapped.
        if (listener == null) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openNetworkSettings();
                }
            };
        }
        view.showErrorTip(messageTip, listener);
    }

    /**
     * Adds the item's key to the persisted read set and flags the item read. If the key is already
     * stored it returns early and leaves the flag as markReadNews set it.
     */
    private void markNewsRead(RecentNews recentNews) {
        String newsKey = newsKey(recentNews);
        Set<String> ids = SharedPrefsUtils.getStringSet("read_recent_news_ids");
        // With no stored set a new one is created, so the first item read starts the set.
        if (ids == null) {
            ids = new HashSet<>();
        } else {
            boolean contains = ids.contains(newsKey);
            if (contains)
                return;
        }
        ids.add(newsKey);
        SharedPrefsUtils.putStringSet("read_recent_news_ids", ids);
        recentNews.isRead = true;
    }

    /**
     * Shows the login card when logged out or when errorText is null, so onLoggedOut passes null
     * to force it; otherwise the stored courier status picks the card. Status 0 or 1 shows the
     * certification card: 1 reports a pending review, 0 with non-empty errorText shows that text
     * in the error state, and 0 with empty text asks the user to certify. Any other status shows
     * the normal cards and records normal_knight.
     */
    private void updateLoginState(CharSequence errorText) {
        boolean isLogin = isLoggedIn();
        if (!isLogin || errorText == null) {
            view.setCertificationTip("登录", true);
            view.hideCertificationError();
            view.showCertificationCard(true);
        } else {
            int savedStatus = SharedPrefsUtils.getInt("courier_status");
            courierWorking = savedStatus == 1
                    || savedStatus == 0
            ;
            view.showCertificationCard(courierWorking);
            if (courierWorking) {
                view.showNormalCards(false);
                boolean showErrorText = savedStatus == 0 && !TextUtils.isEmpty(errorText);
                String welcoming;
                if (showErrorText) {
                    welcoming = String.format("%s", errorText);
                } else if (savedStatus == 1) {
                    welcoming = "我们已经收到您的认证申请，请等待审核";
                } else {
                    welcoming = "认证后才能抢单";
                }
                // The second argument is true in every case except the pending review of status 1.
                view.setCertificationTip(welcoming, savedStatus != 1);
                if (showErrorText) {
                    view.showCertificationError();
                } else {
                    view.hideCertificationError();
                }
            } else {
                //display normal cards
                view.showNormalCards(true);
                SharedPrefsUtils.putBoolean("normal_knight", true);
            }
        }
    }

    /**
     * Starts or stops OrderPuller from the stored status rather than the in-memory courierStatus,
     * so callers must persist a new status before calling this.
     */
    private void togglePullService() {
        int savedStatus = SharedPrefsUtils.getInt("courier_status");
        if (isPaused(savedStatus)) {
            OrderPuller.stop();
        } else {
            OrderPuller.start();
        }
    }

    private boolean isLoggedIn() {
        // A stored user id above 0 means logged in; any other value is treated as logged out.
        return SharedPrefsUtils.getInt("user_id") > 0;
    }

    private boolean isPaused(int status) {
        return AppUtils.isOffWorkStatus(status);
    }
    //判断请求是否都已结束
    private boolean isBusy() {
        // Returns true only when none of the six request flags is set. Loaders therefore stop the
        // spinner when it is true, and refreshData refuses to start a new round while it is false.
        return !(requestingProfile || requestingHotArea || requestingMessage || requestingNews || requestingBonus || requestingGrab);
    }

    /**
     * 是否在派单中
     *
     * @param status 状态
     * @return 派单中为true，否则false
     */
    private boolean isAssigning(int status) {
        return AppUtils.isWorkingStatus(status);
    }

    /**
     * Opens the bonus activity page in a web view, passing the session cookie and courier id as
     * query parameters.
     */
    private void openBonusActivity() {
        String cookie = ApiRequests.getCookie();
        // Strips the cookie name and the path attribute so only the value is left. Example:
        // "QFUSERSESSION=abc; path=/" becomes "abc", which is then URL-encoded into the query.
        cookie = cookie.replace("QFUSERSESSION=", "").replace("; path=/", "");
        String url = "/activity/?cookie=" +
                Uri.encode(cookie) +
                "&courier_id="
                + ApiService.getCourierId();
        AppUtils.openWebPage(view.getActivity(), "活动奖励", ApiRequests.prefixHost(url), true);
    }

    private void onDispatchClick() {
        showDispatchDialog();
    }

    private void openNewcomerGuide() {
        final String handbookUrl = "/flow/view/handbook";
        view.openWebPage("", ApiRequests.prefixHost(handbookUrl), false);
    }

    /**
     * Offers system dispatch only when the assign switch is 1; otherwise it shows a plain notice.
     */
    private void showDispatchDialog() {
        if (assignSwitch == 1) {
            String tipTemplate = "系统派单模式下，系统将自动为您抢单，您也可以继续手动抢单。为了多接单多挣钱，请尽快开启系统派单吧。\n派单规则 >";
            SpannableString dispatchMessage = SpannableString.valueOf(tipTemplate);
            // Offset 49 is the line break before the trailing rules link, so the clickable span
            // and the green span cover that link to the end of the text; it must move if the text
            // changes.
            int startIndex = 49;
            int endIndex = tipTemplate.length();
            ClickableSpan viewRules = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    final String url = "/flow/view/dispatch";
                    view.openWebPage("派单规则", ApiRequests.prefixHost(url), false);
                }
            };
            dispatchMessage.setSpan(viewRules, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            dispatchMessage.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.qf_green)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            DialogUtils.showConfirmDialog((Activity) view.getActivity(), "派单", dispatchMessage, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming asks for status 6, which changeStatus still checks against
                    // today's face check, and starts location updates if they are stopped.
                    changeStatus(6);
                    LocationManager2.getInstance().startIfStopped();
                }
            });

        } else {
            // Any assign switch other than 1, including -1 before grab data has loaded, only shows
            // this notice.
            String tipTemplate = "您所在的城市暂未开通自动派单功能，请联系当地咨询";
            DialogUtils.showConfirmDialog((Activity) view.getActivity(), "提示", tipTemplate, null);
        }
    }

    private void showCallServiceDialog() {
        DialogUtils.showDialogWithActions((Activity) view.getActivity(), "联系客服",
                "检测到当前服务不可用，是否拨打客服电话？\n客服电话： 4001234567",
                "取消", "现在拨打", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dials the same service number shown in the dialog text.
                        AppUtils.call(view.getActivity(), "4001234567");
                    }
                });
    }

    /**
     * Entry point for every status request from buttons, the fragment and the service. Statuses 2
     * and 6 need a face check dated today and then go to the view for confirmation; all other
     * statuses go straight to onTabSelected. Example: status 6 with a stored face date from
     * yesterday starts face detection and changes nothing.
     */
    public void changeStatus(int status) {
        if (switchingStatus) {
            view.showToast("正在切换中...");
            return;
        }
        // Stopping work (status 3) clears queued order messages before the login check, so the
        // queue is cleared even when logged out.
        if (status == 3) {
            KMessageQueue.getInstance().clear();
        }
        boolean logined = isLoggedIn();
        if (!logined)
            return;
        if (status == 2 || status == 6) {
            MultiData multiData = MultiData.DATA;
            UserCommonState userCommonState = multiData.get(UserCommonState.class);
            String faceDetectDate = userCommonState.getFaceDetectDate();
//                提交人脸识别日期为空或者不是今天，重新进行识别
            String currentDate = DateUtils.today();
            // A substring match is used, so the stored value only has to include today's date
            // string; a null date always sends the user to face detection.
            if (faceDetectDate == null || !faceDetectDate.contains(currentDate)) {
                view.startFaceDetect();
                return;
            }
            switchStatusWithoutCheck(status);
        } else {
            onTabSelected(status);
        }
    }

    private void switchStatusWithoutCheck(final int status) {
        // Hands the status to the view for confirmation; no server call is made here.
        view.confirmStatusSwitch(status);
    }

    private void enableServiceWork() {
        if (knightService != null) {
            knightService.setFlag(true);
        }
    }

    /**
     * Tries the location settings screen first and falls back to the general settings screen only
     * if that throws; a second failure is only printed.
     */
    private void openAppSettings() {
        try {
            view.openLocationSettings();
            return;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        try {
            view.openSettings();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Same fallback as openAppSettings, starting from the network settings screen.
     */
    private void openNetworkSettings() {
        try {
            view.openNetworkSettings();
            return;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        try {
            view.openSettings();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    private void openInvite() {
        Intent intent = new Intent(view.getActivity(), IntroduceActivity.class);
        view.startActivity(intent);
    }

    private void openPunishRules() {
        final String url = "https://mp.weixin.qq.com/s?__biz=EXAMPLE_BIZ&mid=0&idx=1&sn=EXAMPLE_SN";
        view.openWebPage("", url, false);
    }

    private void onStopWorkClick() {
        showStopWorkDialog();
    }

    /**
     * Does nothing unless bound. The status listener is removed before unbinding so the service
     * stops calling back into this presenter, and the service is then stopped as well as unbound.
     */
    private void unbindKnightService() {
        if (!serviceBound)
            return;
        if (knightService != null) {
            if (statusListener != null) {
                knightService.removeListener(statusListener);
                statusListener = null;
            }
        }
        if (serviceConnection != null) {
            view.unbindService(serviceConnection);
        }
        view.stopService(KnightService.class);
        serviceBound = false;
    }

    private void disableServiceWork() {
        if (knightService != null) {
            knightService.setFlag(false);
        }
    }

    /**
     * Pushes the stored status to the service. The setStatus callback calls this on success, on a
     * not-OK reply and on failure, so the service always ends up with the persisted status, which
     * changes only on success.
     */
    private void syncServiceStatus() {
        if (knightService != null) {
            knightService.setCourierStatus(SharedPrefsUtils.getInt("courier_status"));
        }
    }

    /**
     * Skips binding when already bound or when the push service is unavailable; in that case
     * knightService stays null and every service call in this class does nothing.
     */
    private void bindKnightService() {
        if (serviceBound) {
            return;
        }
        boolean pushServiceAvailable = PushManager.getInstance().isServiceAvailable(view.getActivity());
        if (!pushServiceAvailable)
            return;
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Runs asynchronously after bindService; until then knightService is null.
                knightService = (KnightBinder) service;
                knightService.setCourierStatus(SharedPrefsUtils.getInt("courier_status"));
                statusListener = new RushOrderController() {
                    @Override
                    public void onStatusChanged(int oldStatus, int newStatus) {
                        // Ignores the status already stored, so a change this presenter has just
                        // persisted does not trigger another switch.
                        if (newStatus != SharedPrefsUtils.getInt("courier_status")) {
                            changeStatus(newStatus);
                        }
                    }
                };
                knightService.addListener(statusListener);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                knightService = null;
            }
        };
        // Started before binding so the service runs apart from this binding; unbindKnightService
        // therefore stops it explicitly.
        view.startService(KnightService.class);
        view.bindService(KnightService.class, serviceConnection);
        serviceBound = true;
    }

    private void showStopWorkDialog() {
        String message = "亲，一大波订单正在赶来，再抢一单？";
        // Only the last action has a listener: it requests status 3 and stops TTS playback; the
        // first action has none.
        DialogUtils.showActionDialog((Activity) view.getActivity(), "停工", message, true, "再抢一单", null, "狠心停工", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStatus(3);
                //停止语音播报
                BaiduTtsManager.getInstance().stop();
            }
        });
    }

    /**
     * Called on pull-to-refresh and on resume. Within 1500 ms of the last real refresh it only
     * stops the spinner after 1 s, and while any loader is running it returns and leaves the
     * spinner for that loader's callback to stop. Example: refreshes at t=0 and t=1000 ms are 1000
     * ms apart, so the second one is faked.
     */
    private void refreshData() {
        updateNetworkTip();
        if (isLoggedIn()) {
            long nowMillis = System.currentTimeMillis();
            long gap = nowMillis - lastRefreshTime;
            if (gap < 1500L) {//假装刷新数据
                Logger.i("fake loading ...");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setRefreshing(false);
                    }
                }, 1000L);
                return;
            }
            if (!isBusy())
                return;
            // The timestamp moves only when a full round of loads actually starts.
            lastRefreshTime = nowMillis;
            loadRecentNews();
            loadGrabData();
            // loadProfile also has its own in-flight guard besides the isBusy check above.
            loadProfile();
            loadWorkPage();
            loadKnightMessage();
            loadHotAreaMessage();
            loadBonusTaskCount();

        } else {
            // When logged out nothing is loaded, so the spinner is stopped at once.
            view.setRefreshing(false);
        }
    }

    private void loadWorkPage() {
        view.refreshWorkPage();
    }

    /**
     * Rebuilds the three status buttons from the stored status: 6 marks dispatch, 2 marks manual
     * grab, and the off-work check marks stop work; the stop button's third argument is always
     * false. Online time reporting starts while the status counts as working; only onTabSelected
     * stops it.
     */
    private void updateStatusButtons() {
        int status = SharedPrefsUtils.getInt("courier_status");

        boolean isDispatching = status == 6;
        boolean isManualAssign = status == 2;
        boolean isPaused = isPaused(status);

        view.setDispatchButton(isDispatching ? "派单中" : "派单", isDispatching, isDispatching);
        view.setGrabButton(isManualAssign ? "抢单中" : "抢单", isManualAssign, isManualAssign);
        view.setStopWorkButton(isPaused ? "已停工" : "停工", isPaused, false);
        // Re-enables the buttons after every profile load or status switch.
        view.setStatusButtonsEnabled(true);
        if (assignSwitch == 0) {
            view.showManualDispatchMode();
        }
        if (isAssigning(status)) {
            OnlineTimeReporter.getInstance().startReporting();
        }
    }

    /**
     * Same flow as loadKnightMessage for the hot-area notice: a not-OK reply clears it, and a
     * success with no data keeps the current text.
     */
    private void loadHotAreaMessage() {
        ApiService.getHotAreaMessage(new BaseResponseCallback<DataResponse<KnightMessage>>(view.getActivity()) {
            @Override
            protected void onSuccessButNotOk(DataResponse<KnightMessage> bean) {
                super.onSuccessButNotOk(bean);
                view.showHotAreaMessage(null);
            }

            @Override
            protected void onBeforeHandleResult() {
                requestingHotArea = false;
                if (isBusy()) {
                    view.setRefreshing(false);
                }
            }

            @Override
            protected void onHttpStart() {
                requestingHotArea = true;
            }

            @Override
            protected String getHttpTaskName() {
                return "热点地区消息";
            }

            @Override
            protected void onSuccess(DataResponse<KnightMessage> bean, String taskName) {
                KnightMessage messageBean = bean.getData();
                if (messageBean != null) {
                    String message = messageBean.getMsssage();
                    view.showHotAreaMessage(message);
                }
            }
        });
    }

    @NonNull
    private String newsKey(RecentNews recentNews) {
        // Notices with id -1 get a key built from the user id, the id and the date key, so their
        // read state is kept per user and per date; other notices use the bare id. Example: user
        // 42 and id -1 give "42-1_" followed by the date key, while id 17 gives "17".
        return recentNews.notice_id == -1 ? SharedPrefsUtils.getInt("user_id") + "" + recentNews.notice_id + "_" + AppUtils.getDateKey() : recentNews.notice_id + "";
    }

    private void registerReceiver() {
        // Registers only once; this field blocks a second registration and is what destroy
        // unregisters.
        if (receiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("net.belmelor.kfwknight.action.location.checker.start");
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            intentFilter.addAction("android.location.PROVIDERS_CHANGED");
            intentFilter.addAction("net.belmelor.kfwknight.action.user.logout");
            intentFilter.addAction("net.belmelor.kfwknight.action.user.login");
            receiver = new StatusReceiver();
            view.registerReceiver(receiver, intentFilter);
        }
    }

    private void loadProfile() {
        // Returns early while a profile request is already running.
        if (requestingProfile)
            return;
        ApiService.getProfile(new BaseResponseCallback<DataResponse<Profile>>(view.getActivity()) {
            @Override
            protected void onBeforeHandleResult() {
                requestingProfile = false;
                if (isBusy()) {
                    view.setRefreshing(false);
                }
            }

            @Override
            protected void onHttpStart() {
                requestingProfile = true;
            }

            @Override
            protected String getHttpTaskName() {
                return "获取骑士状态信息 - profile";
            }

            @Override
            protected void onSuccess(DataResponse<Profile> bean, String taskName) {
                if (bean.getData() == null || bean.getData().getKnightProfile() == null) {
                    return;
                }
                KnightProfile knightProfile = bean.getData().getKnightProfile();
                int status = knightProfile.getCourier_status();
                // Stored before the calls below, which read courier_status back from
                // SharedPrefsUtils rather than using this local value.
                SharedPrefsUtils.getEditor().putInt("courier_status", status)
                        .putInt("audit_status", knightProfile.getAudit_status())
                        .putInt("guarantee_status", knightProfile.getGuarantee_status())
                        .putInt("train_status", knightProfile.getTrain_status())
                        .putString("authname", knightProfile.getAuthname())
                        .putInt("courier_level", knightProfile.getLevel())
                        .putString("name", knightProfile.getName())
                        .putInt("group_id", knightProfile.getGroup_id())
                        .apply();

                if (isAssigning(status)) {
                    enableServiceWork();
                    togglePullService();
                } else {
                    disableServiceWork();
                }
                courierStatus = status;
                // knight_status is 1 for any status that is not off-work and 0 otherwise.
                SharedPrefsUtils.putInt("knight_status", !isPaused(courierStatus) ? 1 : 0);
                updateStatusButtons();
                // A null reject reason makes updateLoginState show the login card even though the
                // user is logged in.
                updateLoginState(knightProfile.getReason_reject());
                // Posted so other screens that subscribe on the EventBus can follow the new
                // status.
                EventBus.getDefault().post(new IntHolder(status));
            }
        });
    }

    private void loadGrabData() {
        // Shows today's and this month's income and counts, and records the assign switch both
        // here and in KnightService's static field so the service sees the same value.
        ApiService.getGrabData(new BaseResponseCallback<GrabDataBean>(view.getActivity()) {
            @Override
            protected void onSuccess(GrabDataBean bean, String taskName) {
                GrabDataBean.DataEntity data = bean.getData();
                if (data == null || data.getData() == null)
                    return;
                GrabDataBean.IncomeInfo incomeInfo = data.getData();
                float incomeToday = incomeInfo.getIncome_today();
                view.showIncomeInfo(AppUtils.formatFloatTwoDecimals(incomeToday),
                        incomeInfo.getCount_today() + "",
                        AppUtils.formatFloatTwoDecimals(incomeInfo.getIncome_month()),
                        incomeInfo.getCount_month() + "",
                        incomeInfo.getCourier_score()
                );
                assignSwitch = incomeInfo.getAssign_switch();
                KnightService.autoDispatchStatus = assignSwitch;
                // The service gets today's income only if it is already connected.
                if (knightService != null)
                    knightService.setIncome(incomeToday);
            }

            @Override
            protected void onBeforeHandleResult() {
                requestingGrab = false;
                if (isBusy()) {
                    view.setRefreshing(false);
                }
            }

            @Override
            protected void onHttpStart() {
                requestingGrab = true;
            }

            @Override
            protected String getHttpTaskName() {
                return "grabData - 抢单页面数据";
            }
        });
    }

    private void toggleServiceBinding() {
        // Binding follows the login state on each resume, so logging out stops the service the
        // next time the screen resumes.
        boolean isLogined = AppUtils.isLoggedIn();
        if (isLogined) {
            bindKnightService();
        } else {
            unbindKnightService();
        }
    }

    /**
     * Marks each item read or unread by whether its key is in the stored set, then rewrites the
     * set with only the keys found in this list, so keys of notices no longer listed are dropped.
     * With no stored set, or an empty one, it returns without touching the items.
     */
    private void markReadNews(List<RecentNews> recentNews) {
        Set<String> readIds = SharedPrefsUtils.getStringSet("read_recent_news_ids");
        if (readIds == null || readIds.size() == 0) {
            return;
        }
        boolean contains;
        Set<String> newReadIds = new HashSet<>();
        for (RecentNews item : recentNews) {
            String newsKey = newsKey(item);
            contains = readIds.contains(newsKey);
            if (contains) {
                item.isRead = true;
                newReadIds.add(newsKey);
            } else {
                item.isRead = false;
            }
        }
        SharedPrefsUtils.putStringSet("read_recent_news_ids", newReadIds);
    }

    @Override
    public void loadHomeData() {
        // Needs both coarse and fine location permission. With both it starts location and
        // requests manual grab, status 2; without them it shows a rationale whose accept opens the
        // permission settings, while cancel does nothing and no status change is made.
        boolean hasLocationPermission = XXPermissions.isGranted(view.getActivity(), "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        if (hasLocationPermission) {
            LocationManager2.getInstance().startIfStopped();
            changeStatus(2);
        } else {
            PermissionDialogs.createRationaleDialog(view.getActivity(), "我们需要请求您的位置信息，以便为您提供更精确的服务(如订单提醒)，是否去开启权限？", new PermissionCallback() {
                @Override
                public void cancel() {

                }

                @Override
                public void onGranted() {
                    view.openPermissionSettings();
                }
            });
        }
    }

    public void registerStatusListener() {
        // Lets the rush-order fragment request status changes; like the service listener, it
        // ignores the status that is already stored.
        RushOrderFragment.getInstance().setStatusController(new RushOrderController() {
            @Override
            public void onStatusChanged(int oldStatus, int newStatus) {
                if (newStatus != SharedPrefsUtils.getInt("courier_status")) {
                    changeStatus(newStatus);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results count, so a cancelled certification leaves the profile as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CERTIFICATE_REQUEST_CODE:
                    loadProfile();
                default:
                    break;
            }
        }
    }

    @Override
    public void destroy() {
        // Unregisters only if start registered the receiver, then unbinds and stops the service.
        if (receiver != null) {
            view.unregisterReceiver(receiver);
        }
        unbindKnightService();
    }

    @Override
    public void onLoggedOut() {
        // Acts only once the stored user id is gone; it then shows the login card and reloads the
        // news.
        boolean isLogined = isLoggedIn();
        if (!isLogined) {
            updateLoginState(null);
            loadRecentNews();
        }
    }

    @Override
    public void onActionClick(HomeAction action) {
        // Maps each home action to a dialog, a status request or a new screen; BOTTOM_MID goes
        // through loadHomeData, so manual grab always checks location permission again.
        switch (action) {
            case BOTTOM_LEFT:
                onDispatchClick();
                break;
            case BOTTOM_MID:
                loadHomeData();
                break;
            case BOTTOM_RIGHT:
                onStopWorkClick();
                break;
            case COUNT_TODAY:
                view.openTodayCount();
                break;
            case NEW_COMER:
                openNewcomerGuide();
                break;
            case INVITE:
                openInvite();
                break;
            case PUNISH_RULE:
                openPunishRules();
                break;
            case BONUS_TASK:
                openBonusActivity();
                break;
            case INTENT_TEAM: {
                Intent intent = new Intent(view.getActivity(), TeamKnightRankActivity.class);
                view.startActivity(intent);
                break;
            }
            case CERTIFICATE_NOTE:
                // The request code lets onActivityResult reload the profile after certification.
                view.openCertification(CERTIFICATE_REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against positions outside the list, including clicks made before any news has
        // loaded.
        if (recentNews == null || position < 0 || position > recentNews.size() - 1) {
            return;
        }
        // The parameter named view shadows the field, so the presenter's view is reached through
        // this.view below.
        RecentNews recentNews = HomePresenter.this.recentNews.get(position);
        markNewsRead(recentNews);
        // The list is refreshed before the page opens so the item's new read mark is shown.
        this.view.refreshNewsList();
        this.view.openWebPage("返回",recentNews.url,true);
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onResume() {
        // Binding is checked on every resume, not only in start, so login changes made elsewhere
        // are picked up.
        toggleServiceBinding();
    }

    @Override
    public void resume() {
        // Data is refreshed on resume only when logged in; refreshData's throttle still applies.
        boolean isLogined = isLoggedIn();
        if (isLogined) {
            refreshData();
        }
    }

    @Override
    public void onTabSelected(int position) {
        // Cleared in onBeforeHandleResult below.
        switchingStatus = true;
        ApiService.setStatus(position, new BaseResponseCallback<StatusSwitchBean>(view.getActivity()) {
            @Override
            protected void onSuccess(StatusSwitchBean bean, String taskName) {
                StatusSwitchBean.DataEntity data = bean.getData();
                if (data == null)
                    return;
                int currentStatus = data.getCurrent_status();
                // The server's current status is persisted before the button and service updates,
                // which read it back from storage.
                SharedPrefsUtils.putInt("courier_status", currentStatus);
                updateStatusButtons();
                SharedPrefsUtils.putInt("knight_status", !isPaused(currentStatus) ? 1 : 0);
                if (isAssigning(currentStatus)) {
                    enableServiceWork();
                    togglePullService();
                    //标记上报时间
                    OnlineTimeReporter.getInstance().startReporting();
                } else {
                    //标记上报时间
                    OnlineTimeReporter.getInstance().stopReporting();
                    disableServiceWork();
                }
                // The service receives the newly stored status after the reporting and work flags
                // are set.
                syncServiceStatus();
                String respmsg = bean.getRespmsg();
                // An empty respmsg means a plain success, with a toast and a WorkStateEvent; a
                // non-empty one is shown in a dialog and no event is posted.
                if (TextUtils.isEmpty(respmsg)) {
                    ToastHelper.showDefault("切换状态成功");
                    EventBus.getDefault().post(new WorkStateEvent(currentStatus));
                } else {
                    DialogUtils.showAcknowledgeDialog((Activity) view.getActivity(), "提示", respmsg);
                }
            }

            @Override
            protected void onSuccessButNotOk(StatusSwitchBean bean) {
                String resperr = bean.getResperr();
                if (!TextUtils.isEmpty(resperr)) {
                    DialogUtils.showAcknowledgeDialog((Activity) view.getActivity(), "提示", resperr);
                }
                // On a not-OK reply the stored status is unchanged, so syncing puts the service
                // back on it.
                syncServiceStatus();
            }

            @Override
            protected void onBeforeHandleResult() {
                switchingStatus = false;
            }

            @Override
            protected void onFailure() {
                // A failed request leaves the stored status unchanged, so the service is reset to
                // it as well.
                syncServiceStatus();
            }

            @Override
            protected String getHttpTaskName() {
                return "切换工作状态 - setStatus";
            }

            // Suppresses the base callback's default tips; this callback shows its own dialogs and
            // toast.
            @Override
            protected boolean ignoreTips() {
                return true;
            }
        });
    }

    @Override
    public void start() {
        // Listeners and the receiver are registered before autoRefresh is asked for, and the pull
        // service is started or stopped from whatever status is already stored.
        registerStatusListener();
        registerReceiver();
        view.initViews();
        view.setOnRefreshListener(this);
        view.autoRefresh();
        view.setOnItemClickListener(this);
        togglePullService();
    }

    /**
     * Reacts to the actions registered in registerReceiver: location checking enables service
     * work, logout updates the login state, and provider or connectivity changes refresh the view
     * and the network banner; connectivity changes also update the location mode.
     */
    private class StatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "net.belmelor.kfwknight.action.location.checker.start":
                    enableServiceWork();
                    break;
                case "net.belmelor.kfwknight.action.user.logout":
                    onLoggedOut();
                    break;
                case "android.location.PROVIDERS_CHANGED":
                    view.onLocationProvidersChanged();
                    updateNetworkTip();
                    break;
                case "android.net.conn.CONNECTIVITY_CHANGE":
                    view.onNetworkChanged();
                    updateNetworkTip();
                    LocationManager2.getInstance().updateLocationMode();
                    break;
                default:
                    break;
            }
        }
    }
}
