/*
 * Receives the delivery price requested by EntryOrderFragment.requestServicePrice and stores
 * expense and distance in the fragment's fields and views. When submitAfter is set the call is
 * part of a submission: progress is shown, a priced response continues to uploadOrSubmit, and an
 * empty or rejected response clears submitting and hides progress. A network failure posts a
 * RetryPriceRunnable three seconds later with the same flag.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.content.Context;

import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.bean.GetServicePriceBean;
import net.belmelor.kfwknight.global.AppState;
import net.belmelor.kfwknight.net.BaseResponseCallback;

class ServicePriceCallback extends BaseResponseCallback<GetServicePriceBean> {

    final boolean submitAfter;
    final EntryOrderFragment fragment;

    ServicePriceCallback(EntryOrderFragment fragment, Context context, boolean submitAfterPricing) {
        super(context);
        this.fragment = fragment;
        submitAfter = submitAfterPricing;
    }

    @Override
    protected String getHttpTaskName() {
        return "获取计费";
    }


    @Override
    protected void onHttpStart() {
        if (submitAfter) {
            fragment.showProgress();
        }
    }

    @Override
    protected void onSuccess(GetServicePriceBean result, String msg) {
        final GetServicePriceBean.ServicePrice data = result.getData();
        if (data == null) {
            fragment.pricing = false;
            if (submitAfter) {
                fragment.submitting = false;
                fragment.hideProgress();
            }
        } else {
            fragment.shipExpense = data.getShip_expense();
            fragment.shipDistance = data.getDistance();
            // A distance of 2.5 shows "2.5km " and an expense of 6.0 shows "6.0".
            fragment.distanceView.setText(fragment.shipDistance + "km ");
            fragment.priceView.setText("" + fragment.shipExpense);

            fragment.pricing = false;

            if (submitAfter) {
                fragment.uploadOrSubmit(fragment.orderPicPath);
            }
        }
    }

    @Override
    protected void onSuccessButNotOk(GetServicePriceBean result) {
        fragment.pricing = false;
        // A rejected price also resets the receiver and takeaway order, so the user has to choose
        // them again.
        fragment.resetForm();
        if (submitAfter) {
            fragment.submitting = false;
            fragment.hideProgress();
        }
    }

    @Override
    protected void onFailure() {
        // pricing is left true while the retry waits, so onSubmitClick keeps refusing until a
        // response arrives.
        ToastHelper.show("网络不给力，正在重试...");
        AppState.getHandler().postDelayed(new RetryPriceRunnable(this), 3000L);
    }
}
