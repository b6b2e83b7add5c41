/*
 * Declares the contract between the home screen's presenter and its view. The view forwards
 * lifecycle, tab, paging and activity-result events to Presenter, and the presenter changes the
 * screen only through View2 methods. View2 also exposes Context work such as services, broadcast
 * receivers and starting intents, so a presenter can do these without holding a Context itself.
 * HomeContract is package-private, so only code in this package can implement or use it.
 */
package net.belmelor.kfwknight.ui.home;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.view.View;
import android.widget.AdapterView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import net.belmelor.kfwknight.bean.RecentNews;
import net.belmelor.kfwknight.bean.TeamInfoBean;
import net.belmelor.kfwknight.ui.base.ResultCallback;
import net.belmelor.kfwknight.ui.base.Startable;

/**
 * 首页
 */
interface HomeContract
{

    /**
     * Event side of the contract: the view calls these methods, and the presenter answers through
     * View2.
     */
    interface Presenter extends Startable
    {
        void onResume();

        void onLoadMore();

        void openSection(HomeSection homeSection);

        void loadHomeData();

        void onTabSelected(int position);

        /**
         * Takes the same parameters as Activity.onActivityResult, so the view can pass its own
         * callback arguments straight through.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void destroy();

        void onLoggedOut();

        void resume();

    }

    /**
     * Extends ResultCallback with Presenter as its type argument, which ties each view to this
     * contract's presenter type.
     */
    interface View2 extends ResultCallback<Presenter>
    {

        void startService(Class<?> cls);

        void bindService(Class<?> cls, ServiceConnection connection);

        void unbindService(ServiceConnection connection);

        void stopService(Class<?> cls);

        void showMessage(CharSequence message, boolean logout, boolean ordering);

        void showNotice(CharSequence message, boolean doOnce, boolean ordering);

        void showDialog(CharSequence title, boolean showClose, boolean ordering);

        /**
         * These screen-opening methods declare ActivityNotFoundException, so a caller must be
         * ready for the case where no activity matches.
         */
        void openSupport()
                throws ActivityNotFoundException;

        void openActivity()
                throws ActivityNotFoundException;

        void showTeamInfo(TeamInfoBean.DataBean bean);

        void showRecentNews(List<RecentNews> recentNewsList);

        void showUserName(String name);

        void setAvatar(String avatarUrl);

        void setNewsItemClickListener(AdapterView.OnItemClickListener clickListener);

        void dismissLoading();

        void notifyDataChanged();

        void hideHeader();

        void setBadgeCount(int count);

        void hideBadge();

        void autoRefresh();

        void showToast(CharSequence msg);

        void setRefreshEnabled(boolean isRefreshable);

        void setLoadMoreEnabled(boolean isLoadMoreable);

        void setShowLoadMore(boolean isShowFooter);

        void setUnreadCount(int count);

        void hideContent();

        void showEmptyState();

        void showNoData();

        void hideNoData();

        void startIntent(Intent intent);

        void showShareDialog(CharSequence title, CharSequence content, CharSequence targetUrl, CharSequence imageUrl, String uid);

        Activity getActivity();

        void openWebPage()
                throws ActivityNotFoundException;

        void showTip(CharSequence tips, boolean isOrdering);

        void navigateTo(Intent intent);

        /**
         * Receiver registration goes through the view so that registering and unregistering use
         * the view's own Context; each register call needs a matching unregisterReceiver.
         */
        void registerReceiver(BroadcastReceiver receiver, IntentFilter filter);

        void unregisterReceiver(BroadcastReceiver receiver);

        void hideNetworkError();

        void showBannerAction(CharSequence imageUrl, View.OnClickListener actionLister);

        void setBannerVisible(boolean isVisible);

        void showLoading();

        void setRefreshing(boolean isRefreshing);

        void showUpdateDialog(String url, String version, boolean isLoading);

        void setCurrentTab(int tab);

        void finishRefresh();

        /**
         * Hands over the SwipeRefreshLayout listener so the presenter is told when the user pulls
         * to refresh.
         */
        void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener);

        void stopRefreshing();

    }

}
