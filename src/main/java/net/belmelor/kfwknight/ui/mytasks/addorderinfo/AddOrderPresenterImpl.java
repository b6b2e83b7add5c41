/*
 * Runs the logic of the order-completion page. start loads the order picture and requests a
 * location; the coordinates are reverse geocoded, and the first nearby POI becomes the default
 * address if the user has not chosen one. Submit checks the chosen POI and the phone, then sends
 * the ship id, POI, detail address and phone. The submitting flag blocks repeat submits while a
 * request is in flight. onDestroy releases the geocoder, so late location results are no longer
 * geocoded.
 */
package net.belmelor.kfwknight.ui.mytasks.addorderinfo;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.List;

import net.belmelor.kfwknight.bean.GetOrderDetailRes;
import net.belmelor.kfwknight.bean.OrderDetailBean;
import net.belmelor.kfwknight.bean.SimpleResultBean;
import net.belmelor.kfwknight.location.LocationManager2;
import net.belmelor.kfwknight.location.LocationReceiver;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;

public class AddOrderPresenterImpl implements AddOrderContract.AddOrderPresenter {
    String orderId;
    AddOrderContract.AddOrderView view;

    /**
     * Shared by the geocode listener, validation and submit. It changes through setSelectedPoi,
     * which the view calls.
     */
    PoiInfo selectedPoi;
    Context context;

    /**
     * Created in startLocating and set to null in onDestroy. The location callback checks it
     * before use.
     */
    private GeoCoder geoCoder;
    /**
     * True from submitOrder until onBeforeHandleResult runs.
     */
    boolean submitting;

    int shipId;

    public AddOrderPresenterImpl(String orderId, int shipId, AddOrderContract.AddOrderView view, Context context) {
        this.orderId = orderId;
        this.shipId = shipId;
        this.view = view;
        // The presenter registers itself with the view right after the fields are set.
        this.context = context;
        /* 将presenter绑定到view */
        view.onResult(this);
    }
    @Override
    public void onDestroy() {
        if (geoCoder != null) {
            geoCoder.destroy();
            geoCoder = null;
        }
    }

    /**
     * 订单确认
     *
     * @return whether submittable
     */
    private boolean validateForm() {
        // 判断重复提交操作,点击事件在loading时不可以生效
        if (submitting) {
            // A second tap while a submit is in flight is ignored without a message.
            return false;
        }
        //地址信息错误
        if ((selectedPoi == null)) {
            view.showToast("请选择地址");
            return false;
        }
        //地址经纬度信息错误
        if (selectedPoi.location==null || selectedPoi.location.longitude * selectedPoi.location.latitude == 0) {
            // Reached when the location is missing or either coordinate is exactly 0, since the
            // product is then 0; for example (0, 116.4) gives 0.
            view.showToast("地址经纬度无效，请重新选择");
            return false;
        }
        String phone = view.getPhone();
        if (TextUtils.isEmpty(phone)) {
            view.showToast("请输入收货人电话");
            return false;
        } else if (!phone.matches("((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)")) {
            // The pattern accepts 11 digits, or a 7–8 digit number with an optional 3–4 digit area
            // prefix and an optional 1–4 digit extension, joined by hyphens; for example
            // 13800138000, 010-12345678 or 12345678-123.
            view.showToast("收货人电话不合法");
            return false;
        }

        return true;
    }

    private void loadOrderPic() {
        // The response carries the order detail; only its picture is used here.
        ApiService.getOrderDetail(0, orderId, shipId, new BaseResponseCallback<GetOrderDetailRes>(context) {
            @Override
            protected void onSuccess(GetOrderDetailRes data, String responseJson) {
                // Only the innermost bean is checked for null.
                OrderDetailBean.DataBean dataBean = data.getData().getData();
                if (dataBean != null && dataBean.getOrder_pic() != null) {
                    view.showOrderPic(dataBean.getOrder_pic());
                }
            }
            @Override
            protected String getHttpTaskName() {
                return "获取图片订单详情";
            }
        });
    }

    ///////////////////////////////以下为地址信息相关///////////////////////////////////////////////////////////

    OnGetGeoCoderResultListener geoCodeListener = new OnGetGeoCoderResultListener() {
        // Only reverse geocoding is requested here, so forward results need no handling.
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // If the lookup fails or returns nothing, no default address is set.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }
            // A null POI list, for example, would throw here, be caught and be logged.
            try {
                final List<PoiInfo> points = result.getPoiList();
                // The first nearby POI becomes the default address unless one is already chosen.
                // It passes through the view, which also stores it here.
                if (points.size() > 0 && selectedPoi == null) {
                    PoiInfo poi = points.get(0);
                    view.showSelectedAddress(poi);
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    };

    /* 开始定位 */
    private void startLocating() {
        // The listener is attached before the location request, so the first reverse geocode is
        // not missed.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoCodeListener);
        LocationManager2.getInstance().requestLocationWithTimeout(new LocationReceiver() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // After onDestroy sets geoCoder to null, a late location result is ignored.
                if (bdLocation != null && geoCoder != null) {
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(
                            new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude())
                    ));
                }
            }
        });
    }

    /**
     * Runs on CHOSEN_ADDR. It resets both the stored POI and the address part of the form.
     */
    private void clearSelectedAddress() {
        selectedPoi = null;
        view.setSubmitEnabled(false);
        view.setAddrEditable(true);
        view.clearAddress();
    }

    private void submitOrder() {
        // Set before the request goes out, so a second tap during the request fails validateForm.
        submitting = true;
        String phone = view.getPhone();
        String detailAddress = view.getDetailAddress();
        // The ship id is sent, not the order id.
        ApiService.supplementOrderInfo(shipId, selectedPoi, detailAddress, phone, new BaseResponseCallback<SimpleResultBean>(context) {
            @Override
            protected void onSuccess(SimpleResultBean simpleResultBean, String responseJson) {
                view.showToast("操作成功");
                view.finishWithResult();
            }

            @Override
            protected void onBeforeHandleResult() {
                // Clears the flag and hides the progress dialog before the result is handled, so
                // another submit becomes possible after an error.
                submitting = false;
                view.dismissProgress();
            }

            @Override
            protected void onHttpStart() {
                view.showProgress();
            }

            @Override
            protected String getHttpTaskName() {
                return "补全订单信息";
            }
        });
    }

/*------------------------------------------------------------------------------------------
* presenter接口对应实现
* -------------------------------------------------------------------------------------------*/
    @Override
    public void start() {
        // The order picture and the location are requested one after the other, so their results
        // can arrive in either order.
        view.setAddrEditable(true);
        view.setAddrLoading(false);
        loadOrderPic();
        startLocating();
    }

    @Override
    public void handleAction(AddOrderAction action) {
        switch (action) {   // 具体的action不同，做对应的业务处理即可
            case CHOSEN_ADDR:
                //重新选择地址
                clearSelectedAddress();
                break;

            case SUBMIT:
                //校验通过后提交
                if (!validateForm()) {
                    return;
                }
                // Runs only once validateForm has passed.
                view.clearErrors();
                submitOrder();
                break;

            default:
                break;
        }
    }

    @Override
    public void setSelectedPoi(PoiInfo poi) {
        // Has no null check; the fragment drops null POIs before calling this.
        this.selectedPoi = poi;
    }

    @Override
    public PoiInfo getSelectedPoi(){
        return selectedPoi;
    }
}
