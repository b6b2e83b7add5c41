package net.belmelor.kfwknight.ui.account.introduce;

/**
 * The stages of a MaterialRefreshLayout pull that its header and footer parts follow.
 */
public interface RefreshFooter {

    void onRefreshBegin(MaterialRefreshLayout layout);

    void onRefreshReset(MaterialRefreshLayout layout);

    void onPullProgress(MaterialRefreshLayout layout, float fraction);

    void onPullScroll(MaterialRefreshLayout layout, float fraction);

    void onRefreshing(MaterialRefreshLayout layout);
}
