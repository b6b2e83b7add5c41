/*
 * Only onRefresh must be implemented. onLoadMore forwards to onRefreshLoadMore and
 * onRefreshComplete forwards to onfinish, and both of those do nothing by default.
 */
package net.belmelor.kfwknight.ui.refreshlayout;

import net.belmelor.kfwknight.ui.account.introduce.MaterialRefreshLayout;

public abstract class MaterialRefreshListener {
public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);
public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout){};
public void onfinish(){};
public void onLoadMore(MaterialRefreshLayout materialRefreshLayout){onRefreshLoadMore(materialRefreshLayout);}
public void onRefreshComplete(){onfinish();}
}
