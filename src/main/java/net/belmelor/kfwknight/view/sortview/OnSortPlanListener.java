package net.belmelor.kfwknight.view.sortview;

import android.view.View;

/**
 * Clicks on the route-plan button of the sort bar.
 */
public interface OnSortPlanListener {
    void onClickPlan(View view);
}
