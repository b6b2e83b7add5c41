/*
 * Hosts the conversation list as a child fragment under a bar titled "消息", and keeps its pinned
 * conversations and page statistics in step with visibility. Each time the fragment becomes
 * visible, through onResume or onHiddenChanged, it pushes the pinned list to the child, or null
 * when the IM client is not logged in, and starts the "news_page" statistic. Pausing and hiding
 * end that statistic.
 */
package net.belmelor.kfwknight.ui.chat.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.TextView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.SimpleResultBean;
import net.belmelor.kfwknight.global.FdCommon;
import net.belmelor.kfwknight.huanxin.HuanxinManager;
import net.belmelor.kfwknight.ui.base.BaseWithBarFragment;
import net.belmelor.kfwknight.utils.StatisticsHelper;

public class MainNewsFragment extends BaseWithBarFragment<SimpleResultBean> {

    private MessagesFragment mMessagesFragment;
    private boolean isFirstLoad = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation, the child is found by its class-name tag instead of a second copy
        // being built; the same tag is used when it is added.
        if (savedInstanceState!=null){
            mMessagesFragment = (MessagesFragment) getChildFragmentManager().findFragmentByTag(MessagesFragment.class.getName());
        }
        if (mMessagesFragment==null){
            mMessagesFragment = (MessagesFragment) Fragment.instantiate(getActivity(), MessagesFragment.class.getName());
        }
        // Registers a fixed id in FdCommon's pinned list; MessagesFragment shows no delete popup
        // for pinned conversations.
        FdCommon.addPermanentConversation("100001");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // isAdded stops a restored child from being added again into getChildContainerViewId.
        if (!mMessagesFragment.isAdded()) {
            getChildFragmentManager().beginTransaction()
                    .add(getChildContainerViewId(), mMessagesFragment, MessagesFragment.class.getName())
                    .show(mMessagesFragment)
                    .commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end are recorded here only while visible; hidden periods are handled in
        // onHiddenChanged instead.
        if (!isHidden()) {
            setPermanentConversations();
            StatisticsHelper.onPageStart("news_page");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            StatisticsHelper.onPageEnd("news_page");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {//hidden
            // The first hide skips onPageEnd; every later hide ends the page started by the
            // previous show or resume.
            if (isFirstLoad) {
                isFirstLoad = false;
            } else {
                StatisticsHelper.onPageEnd("news_page");
            }
        } else {
            setPermanentConversations();
            StatisticsHelper.onPageStart("news_page");
        }
    }

    private void setPermanentConversations() {
        if (mMessagesFragment != null) {
            // When logged out, the child gets null in place of the pinned list.
            if (HuanxinManager.getInstance().isLoggedIn()) {
                mMessagesFragment.setPermanentConversations(FdCommon.getPermanentConversationList());
            } else {
                mMessagesFragment.setPermanentConversations(null);
            }

        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected View onInitBarView() {
        View newsBarView = View.inflate(getActivity(), R.layout.bar_main_news, null);
        TextView tvTitle = (TextView) newsBarView.findViewById(R.id.tv_title);
        tvTitle.setText("消息");
        return newsBarView;
    }

    @Override
    protected View onInitContentView() {
        return null;
    }

    @Override
    protected Class<SimpleResultBean> setResponseClass() {
        return null;
    }

    @Override
    protected void onSuccess(SimpleResultBean response, String rawJsonResponse) {

    }
}
