/*
 * Abstract adapter that gives a navigator a count, one title view per position and one indicator.
 * Subclasses implement only the three abstract methods. The final register, unregister and notify
 * methods all delegate to one DataSetObservable, so every observer registered through this adapter
 * is reached by each notify call.
 */
package app.navigator;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public abstract class NavigatorAdapter {
    /**
     * Owned by this adapter. Only observers registered through it receive notifyChanged and
     * notifyInvalidated.
     */
    private final DataSetObservable mDataSetObservable = new DataSetObservable();
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int position);

    public abstract PageChangeListener getIndicator(Context context);

    /**
     * Every index gets weight 1.0 unless a subclass overrides this, so by default all titles weigh
     * the same regardless of context or index.
     */
    public float getTitleWeight(Context context, int index) {
        return 1.0f;
    }

    /**
     * 注册DataSetObserver
     */
    public final void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    /**
     * 反注册DataSetObserver
     */
    public final void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    /**
     * 通知数据已改变，更新视图
     */
    public final void notifyDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }

    /**
     * 通知数据失效
     */
    public final void notifyDataSetInvalidated() {
        mDataSetObservable.notifyInvalidated();
    }
}
