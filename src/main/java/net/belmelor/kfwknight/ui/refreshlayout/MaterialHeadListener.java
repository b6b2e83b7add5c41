/*
 * Callbacks a refresh header receives from a MaterialRefreshLayout: begin, pull and release with a
 * float fraction, refreshing, and complete.
 */
package net.belmelor.kfwknight.ui.refreshlayout;

import net.belmelor.kfwknight.ui.account.introduce.MaterialRefreshLayout;

public interface MaterialHeadListener {

  public  void onBegin(MaterialRefreshLayout materialRefreshLayout);

  public void onComlete(MaterialRefreshLayout materialRefreshLayout);

  public void onPull(MaterialRefreshLayout materialRefreshLayout, float fraction);

  public void onRelease(MaterialRefreshLayout materialRefreshLayout, float fraction);

  public void onRefreshing(MaterialRefreshLayout materialRefreshLayout);

}
