/*
 * Runs the logic of the order-completion screen: it loads the order picture, drives a keyword
 * search for places, holds the picked place, checks it together with the entered phone, and
 * submits both. The fragment calls prepareToSearch on each edit and performButtonClick on taps,
 * and PoiSearcher reports back through the callback methods at the end. chosenPoiInfo is set in
 * onSelectPoi, cleared in reselectAddr and sent by submit, while the submitting and keywordCleared
 * flags carry state between these calls and the asynchronous callbacks.
 */
package net.belmelor.kfwknight.ui.mytasks.addorderinfo;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.bean.GetOrderDetailRes;
import net.belmelor.kfwknight.bean.OrderDetailBean;
import net.belmelor.kfwknight.bean.SimpleResultBean;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.drd.utils.PrefUtil;
import net.belmelor.kfwknight.utils.poisearcher.PoiSearcher;

public class AddOrderInfoPresenter implements AddOrderInfoContract.Presenter, PoiSearcher.PoiSearchCallback {
    /**
     * 订单id
     */
    private String order_id;

    /**
     * 订单（配送）id
     */
    private int ship_id;

    private AddOrderInfoContract.IView mView;
    private Context context;
    private PoiSearcher searcher;

    /**
     * 最后选择的poi info
     */
    private PoiInfo chosenPoiInfo;

    /**
     * 提交标识
     */
    private boolean submitting;

    /**
     * 关键词被清空标识
     */
    private boolean keywordCleared;

    public AddOrderInfoPresenter(String order_id, int ship_id, AddOrderInfoContract.IView view, Context context) {
        this.order_id = order_id;
        this.ship_id = ship_id;
        mView = view;
        this.context = context;

        view.setPresenter(this);
    }

    @Override
    public void start() {
        mView.setSearcherVisible(true);
        // The result list starts hidden until a search returns something.
        mView.setListVisible(false);
        getOrderDetail();
    }

    private void getOrderDetail() {
        // Only the picture is used from the reply, and only when both the inner data and its
        // picture field are non-null.
        NetApi.getOrderDetail(0,order_id, ship_id, new BaseHttpListener<GetOrderDetailRes>(context) {
            @Override
            protected void onSuccess(GetOrderDetailRes model, String responseJson) {
                OrderDetailBean.DataBean data = model.getData().getData();
                if (data != null && data.getOrder_pic() != null) {
                    mView.showOrderPic(data.getOrder_pic());
                }
            }

            @Override
            protected String getHttpTaskName() {
                return "获取图片订单详情";
            }
        });
    }

    @Override
    public void prepareToSearch(String keyword) {
        if (searcher == null) {
            // The searcher is built lazily on the first keystroke, using the city stored in
            // preferences under location_city.
            searcher = (mView.createPoiSearcher(this, PrefUtil.getString("location_city")));
        }
        // Recorded before searching so that onSearchedResult can hide the list for an empty
        // keyword even if results still arrive.
        keywordCleared = TextUtils.isEmpty(keyword);
        searcher.search(keyword);
    }

    @Override
    public void performButtonClick(AddOrderInfoButton b) {
        switch (b) {
            case CHOSEN_ADDR:
                reselectAddr();
                break;

            case SUBMIT:
                // checkCanSubmit shows a toast explaining a bad address or phone; while a submit
                // is pending it returns false without a toast, which blocks a second submit.
                if (checkCanSubmit()) {
                    mView.hideKeyBoard();
                    submit();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 重选地址
     */
    private void reselectAddr() {
        // Clearing the choice means checkCanSubmit refuses to submit until another place is
        // picked.
        chosenPoiInfo = null;
        mView.setChosenAddrVisible(false);
        mView.setSearcherVisible(true);
        mView.requestSearcherFocus();
    }

    /**
     * 检查配送地址、手机号码是否符合接单要求
     */
    private boolean checkCanSubmit() {
        if (submitting) {
            return false;
        }

        if (chosenPoiInfo == null) {
            mView.toast("请选择地址");
            return false;
        } else if (chosenPoiInfo.location == null || (chosenPoiInfo.location.longitude * chosenPoiInfo.location.latitude == 0)) {
            mView.toast("地址经纬度无效，请重新选择");
            return false;
        }

        String phone = mView.getInputtedPhone();
        if (TextUtils.isEmpty(phone)) {
            mView.toast("请输入收货人电话");
            return false;
        } else if (!phone.matches("((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)")) {
            mView.toast("收货人电话不合法");
            return false;
        }

        return true;
    }

    /**
     * 提交
     */
    private void submit() {
        // Set before the request starts and cleared in onBeforeHandleResult, so checkCanSubmit
        // turns away repeat taps in between.
        submitting = true;

        String phone = mView.getInputtedPhone();
        String addrDetail = mView.getInputtedAddrDetail();
        NetApi.supplementOrderInfo(ship_id, chosenPoiInfo, addrDetail, phone, new BaseHttpListener<SimpleResultBean>(context) {
            @Override
            protected void onSuccess(SimpleResultBean model, String responseJson) {
                mView.toast("操作成功");
                // Finishing with RESULT_OK hands control back to the caller once the request
                // succeeds.
                mView.setResultOKAndFinish();
            }

            @Override
            protected void onHttpStart() {
                mView.showProgressDialog();
            }

            @Override
            protected String getHttpTaskName() {
                return "补全订单信息";
            }

            @Override
            protected void onBeforeHandleResult() {
                submitting = false;
                mView.dismissProgressDialog();
            }

        });

    }

    //-----------------------------------------poi回调--------------------------------------------

    @Override
    public void onSearchStart() {

    }

    @Override
    public void onSearchedResult(List<PoiInfo> poiList) {
        Logger.d("onSearchedResult poi list size = %d", poiList == null ? 0 : poiList.size());

        mView.setSearcherVisible(true);

        //为空不显示列表
        mView.setListVisible(!keywordCleared && !(poiList == null || poiList.size() == 0));
    }

    @Override
    public void onSelectPoi(@androidx.annotation.Nullable PoiInfo poiInfo) {
        // Applies the same coordinate rule as checkCanSubmit, so an invalid pick never becomes
        // chosenPoiInfo.
        if (poiInfo == null || poiInfo.location == null || (poiInfo.location.latitude * poiInfo.location.longitude) == 0) {
            mView.toast("该地址无效，请选择其他地址");
            return;
        }

        chosenPoiInfo = poiInfo;
        // A valid pick swaps the search box for the chosen-address panel, and a CHOSEN_ADDR click
        // reverses this through reselectAddr.
        mView.setSearcherVisible(false);
        mView.setChosenAddrVisible(true);
        mView.setChosenAddr(poiInfo.name, poiInfo.address);
        mView.hideKeyBoard();
    }
}
