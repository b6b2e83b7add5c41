/*
 * Defines the view-presenter split for the home screen. The presenter holds the logic and pushes
 * text, visibility, button state and list data into the view. The view sends user input back
 * through dispatchButtonClick with a MainHomeButton value, and lifecycle points through resume,
 * destroy and result. Android work that needs a Context, such as starting or binding services,
 * broadcasts and opening settings screens, goes through the view, so the presenter can drive it
 * without holding an Activity itself.
 */
package net.belmelor.kfwknight.ui.home;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import net.belmelor.kfwknight.bean.RecentNews;
import net.belmelor.kfwknight.bean.TeamInfoBean;
import net.belmelor.kfwknight.ui.base.BasePresenter;
import net.belmelor.kfwknight.ui.base.BaseView;

interface MainHomeContract {

    interface IView extends BaseView<Presenter> {

        Activity getHostActivity();

        void setTeamNoCreat(); // 未入团队显示广告

        void setTeamInfo(TeamInfoBean.DataBean info);

        void setCertificateNote(CharSequence text, boolean hyperLink); // 收款方式审核情况

        void setCertificateNoteVisibility(boolean visible); // 收款方式反馈的可见性

        void setCertificateNoteGravityLeft(); // 收款方式提交审核反馈位置靠左

        void setCertificateNoteGravityCenter(); // 收款方式提交审核反馈位置居中

        void setServiceAndRuleShow(boolean visible); // 是否显示骑士服务协议和处罚条例

        void setGuideVisible(boolean visible);

        void setIncomeInfo(CharSequence incomeToday, CharSequence finishedCountToday, CharSequence incomeMonth, CharSequence finishedCountMonth);

        /**
         * Each button setter takes its label, whether it is the chosen mode (a chosen button takes
         * no clicks), and whether it shows its progress spinner.
         */
        void setLeftBtn(CharSequence text, boolean chosen, boolean showProgress);

        void setMidBtn(CharSequence text, boolean chosen, boolean showProgress);

        void setRightBtn(CharSequence text, boolean chosen, boolean showProgress);

        void setRecentNewsData(List<RecentNews> list); // 最近新闻数据

        void setRecentNewsItemClickListener(AdapterView.OnItemClickListener listener);

        void notifyRecentNews(); // 通知数据更新

        void showTodayOrders(); // 今日送达跳转

        void disableAssignBtn(); // 派单按钮不可点

        void showSettingsView(); // 跳转到提交保证金界面（设置界面）

        void setNetworkErrorVisible(boolean visible);

        void checkNetwork(); // 检测网络状态

        void checkGps(); // 检测GPS状态

        void setNetworkError(CharSequence message, View.OnClickListener l);

        /**
         * @param refreshing refresh 动画状态
         */
        void setRefreshing(boolean refreshing);

        void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener);

        /**
         * The three settings launchers declare ActivityNotFoundException, so a caller must catch
         * it for the case where no screen can handle the request.
         */
        void startNetSetting() throws ActivityNotFoundException;

        void startSettings() throws ActivityNotFoundException;

        void startGpsSetting() throws ActivityNotFoundException;

        /**
         * Presenter.result takes the same three values as an activity result, which gives the view
         * a path to hand the outcome of this request code back.
         */
        void startCertification(int requestCode); // 开始实名认证

        /**
         * @param title        title
         * @param url          web url
         * @param showTitleBar fills WebPageController's showTitleBar setting
         */
        void startSimpleWeb(String title, String url, boolean showTitleBar);

        void toast(CharSequence msg);

        void startService(Class<?> serviceClass);

        void stopService(Class<?> serviceClass);

        /**
         * unbindService takes the ServiceConnection passed here, so the caller must keep that same
         * object to release the binding.
         */
        void bindService(Class<?> serviceClass, ServiceConnection connection);

        void sendBroadcast(Intent broadcastIntent);

        /**
         * A receiver registered here is released through unregisterBroadcast with the same
         * receiver instance.
         */
        void registerBroadcast(BroadcastReceiver receiver, IntentFilter filter);

        void unregisterBroadcast(BroadcastReceiver receiver);

        void autoRefresh();

        void startInviteActivity(Intent intent);

        void unbindService(ServiceConnection serviceConnection);
    }

    interface Presenter extends BasePresenter {

        void destroy();

        void resume();

        void onLocationPermissionDenied();

        /**
         * Single entry for clicks on the home buttons; the MainHomeButton value tells which
         * control was tapped, so a new button needs a new enum constant.
         */
        void dispatchButtonClick(MainHomeButton button);

        void result(int requestCode, int resultCode, Intent data);

        void notLogin();
    }
}
