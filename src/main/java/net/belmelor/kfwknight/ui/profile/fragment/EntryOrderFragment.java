/*
 * Lets a courier record an order for one of their merchants. It loads the merchant list once the
 * activity exists and preselects the first merchant and that merchant's first pay type. It then
 * collects a receipt photo, an optional receiver address or takeaway order, and a delivery price.
 * Submitting runs a fixed chain: onSubmitClick validates, requestServicePrice prices the order
 * when no receiver was chosen, uploadOrSubmit decides about the photo upload, uploadPic uploads
 * it, and submitOrder posts the form. ServicePriceCallback and OrderSubmitCallback write back into
 * the package-private fields submitting, pricing, shipExpense, shipDistance, orderPicPath and the
 * price views, while the two flags block a second submit while a request is in flight.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.hjq.permissions.XXPermissions;

import model.AddressItem;
import app.callback.StatusCallback;
import image.ImageLoader2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.EntryMerchantBean;
import net.belmelor.kfwknight.bean.TakeawayOrderDetail;
import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.base.BaseLayoutFragment;
import net.belmelor.kfwknight.ui.map.activity.SelectAddressActivity;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.permission.PermissionDialogs;
import net.belmelor.kfwknight.utils.photopicker.ChosenPhoto;
import net.belmelor.kfwknight.utils.photopicker.PhotoCallback;
import net.belmelor.kfwknight.utils.photopicker.PhotoChooser;
import net.belmelor.kfwknight.utils.photopicker.PhotoSource;
import net.belmelor.kfwknight.utils.qiniu.QiniuUploader;
import net.belmelor.kfwknight.utils.qiniu.UploadCallback;

/**
 * 骑士录单
 */
@permissions.dispatcher.RuntimePermissions
public class EntryOrderFragment extends BaseLayoutFragment {

    /**
     * Request codes for the two screens opened with startActivityForResult; onActivityResult
     * switches on them to tell an address result from a takeaway order result.
     */
    private static final int REQUEST_ADDRESS = 0x110;
    private static final int REQUEST_WAIMAI = 0x111;
    public static final String ORDER_TAG = "录单";

    /**
     * picImage shows the chosen receipt photo and pickImage is the placeholder that opens the
     * camera; pickPhoto and clearOrderPic swap their visibility so one replaces the other.
     */
    private ImageView picImage, pickImage;

    /**
     * 本地预览图片路径
     */
    String orderPicPath;

    /**
     * receiverNameView holds the address name, joined with its detail after an address pick, and
     * its text rather than receiverName is what submitOrder sends as receiver_address and pricing
     * sends as receiver_addr_title.
     */
    private TextView merchantView, addrTakeView, receiverNameView, receiverAddrView, receiverPhoneView;

    private TextView payTypeView;
    private TextView waimaiIdView;
    private TextView orderInfoView;
    private Dialog picDialog;

    /**
     * Merchants from the last load, in server order; picker indexes map straight into this list,
     * and it stays null until a load returns data.
     */
    private ArrayList<EntryMerchantBean.Merchant> merchants;
    /**
     * 当前选择的商户
     */
    private EntryMerchantBean.Merchant selectedMerchant;

    /**
     * Pay type of selectedMerchant; null when the merchant offers none, which makes onSubmitClick
     * refuse to submit.
     */
    private EntryMerchantBean.PayType selectedPayType;


    /**
     * City, district and address text used only for pricing; onActivityResult and fillFromTakeaway
     * set them and copy city and district into receiverCity and receiverDistrict, which
     * openAddressPicker hands back to the address screen.
     */
    private String receiverCityName = "";
    private String receiverDistrictName = "";
    private String receiverAddrText = "";
    /**
     * Receiver coordinates, 0 after resetForm; submitOrder replaces them with the merchant's
     * coordinates only when receiverArea is empty, not when these are 0.
     */
    private double receiverLat;
    private double receiverLng;
    private String receiverArea;
    private String receiverName;
    private String receiverDetail;
    private String receiverPhone;
    private String receiverCity;
    private String receiverDistrict;


    /**
     * Expected time from a takeaway order, sent to pricing as expect_time and to submission as
     * expected_time; null until a takeaway order supplies one.
     */
    private String expectTime = null;
    /**
     * 配送费用
     */
    float shipExpense;
    /**
     * 距离
     */
    float shipDistance;

    TextView distanceView;
    TextView priceView;

    /**
     * Together these guard onSubmitClick against a second submission; the two callbacks and
     * uploadPic clear them.
     */
    boolean submitting;
    boolean pricing;

    private ProgressDialog progressDialog;

    /**
     * Set by fillFromTakeaway; when present, submitOrder adds its waimai_id and, if it has a
     * platform, the platform pid.
     */
    private TakeawayOrderDetail takeawayOrder;
    /**
     * True while the merchant request runs, so showMerchantPicker does not open on a list that is
     * still loading.
     */
    private boolean loadingMerchants;

    /**
     * Camera chooser created in openCameraPicker; onActivityResult forwards OK results to it and
     * drops it on any other result code.
     */
    private PhotoChooser photoPicker;

    /**
     * 重置/初始化 表单数据
     */
    final void resetForm() {
        takeawayOrder = null;
        receiverArea = receiverName = receiverDetail = receiverPhone = receiverCity = receiverDistrict = "";
        receiverCityName = receiverDistrictName = receiverAddrText = "";
        receiverLat = receiverLng = 0;
        shipExpense = shipDistance = 0;

        orderInfoView.setText(null);
        waimaiIdView.setText(null);
        receiverAddrView.setText(null);
        receiverNameView.setText(null);
        receiverPhoneView.setText(null);
        distanceView.setText(null);
        // The price view falls back to the merchant's base price, so after a merchant change it
        // shows s_price until a pricing response arrives; with no merchant it is cleared.
        priceView.setText(selectedMerchant != null ? "" + selectedMerchant.getS_price() : null);
    }

    private void dismissPicDialog() {
        DialogUtils.dismissDialog(picDialog);
    }

    /**
     * 提交订单
     *
     * @param picPath 上传到七牛的图片路径
     */
    final void submitOrder(String picPath, boolean isSure) {
        // Also set here because the direct path from onSubmitClick and the resubmit from
        // SubmitAgainClickListener reach this method without going through
        // requestServicePrice(true).
        submitting = true;
        // Reads receiverNameView, which after an address pick shows the name joined with the
        // detail, e.g. "Home-Room 3"; this text is sent as receiver_address.
        String receiver_detail = receiverNameView.getText().toString().trim();
        // With no receiver chosen, the merchant's own address, phone and coordinates become the
        // receiver; the fields are overwritten, so a later resubmit with is_sure reuses these
        // values.
        if (TextUtils.isEmpty(receiverArea)) {
            // 收货地址默认为商户地址
            receiverArea = selectedMerchant.getS_address();
            selectedMerchant.getS_area();
            receiverPhone = selectedMerchant.getS_mobile();
            receiverLat = selectedMerchant.getS_lat();
            receiverLng = selectedMerchant.getS_lng();
        }
        Map<String, Object> params = new HashMap<>();
        // 支付方式
        params.put("supplier_pay_type", selectedPayType.getOnline());
        params.put("supplier_pay_res", 0);
        // 商家信息
        params.put("supplier_area", selectedMerchant.getS_area());
        // The supplier address is the title joined with the address: title "Shop" and address "Rd
        // 5" give "Shop-Rd 5"; without an address no dash is inserted.
        if(TextUtils.isEmpty(selectedMerchant.getS_address())){
            params.put("supplier_address", selectedMerchant.getS_title() + selectedMerchant.getS_address());
        }else{
            params.put("supplier_address", selectedMerchant.getS_title() + "-" + selectedMerchant.getS_address());
        }
        params.put("supplier_phone", selectedMerchant.getS_mobile());
        params.put("supplier_lat", selectedMerchant.getS_lat());
        params.put("supplier_lng", selectedMerchant.getS_lng());
        params.put("supplier_city", selectedMerchant.getS_city());
        params.put("supplier_district", selectedMerchant.getS_district());
        // 收货人信息
        params.put("receiver_area", receiverArea);
        params.put("receiver_address", receiver_detail);
        params.put("receiver_phone", receiverPhone);
        params.put("receiver_lat", receiverLat);
        params.put("receiver_lng", receiverLng);
        params.put("expected_time", expectTime);
        // 订单价格
        params.put("order_expense", shipExpense);
        // 距离
        params.put("ship_distance", shipDistance);

        // user_id carries the merchant's id, the same value requestServicePrice sends.
        params.put("order_source", "android");
        params.put("user_id", selectedMerchant.getS_id());
        params.put("pay_channel", selectedPayType.getChannel());
        // 商品
        params.put("order_info", orderInfoView.getText().toString().trim());
        // order_pics is the uploaded photo URL, or an empty path when the user chose to delay the
        // upload in uploadOrSubmit.
        params.put("order_pics", picPath);
        // 外卖单号
        if (takeawayOrder != null) {
            // waimai_id is sent only when a takeaway order was filled in, and waimai_pid only when
            // that order also has a platform.
            params.put("waimai_id", takeawayOrder.getWaimai_id());

            TakeawayOrderDetail.Platform platform = takeawayOrder.getPlatform();
            if (platform != null) {
                // 对应平台
                params.put("waimai_pid", platform.getPid());
            }
        }

        // 确认录单 服务费弹窗一次
        params.put("is_sure", isSure ? 1 : 0);

        // OrderSubmitCallback keeps picPath so a confirmed resubmit and the local order record use
        // the same upload URL.
        ApiService.addMerchantOrder(3, params, new OrderSubmitCallback(this, getActivity(), picPath));
    }

    private static int progressDialogStyle() {
        return R.style.progress_dialog;
    }

    private void loadMerchants() {
        // Called from onActivityCreated; the flag and the progress dialog are both cleared in
        // onBeforeHandleResult.
        loadingMerchants = true;
        ApiService.getCourierMerchantInfo(new BaseResponseCallback<DataResponse<EntryMerchantBean>>(getActivity()) {
            @Override
            protected String getHttpTaskName() {
                return "获得录单骑士商户信息";
            }

            @Override
            protected void onHttpStart() {
                showProgress();
            }

            @Override
            protected void onBeforeHandleResult() {
                loadingMerchants = false;
                hideProgress();
            }

            @Override
            protected void onSuccess(DataResponse<EntryMerchantBean> result, String msg) {
                EntryMerchantBean merchantInfo = result.getData();
                // With no data or an empty list no merchant gets selected, so onSubmitClick later
                // refuses with a toast.
                if (merchantInfo == null) {
                    ToastHelper.showDefault("商户信息为空");
                    return;
                }

                merchants = merchantInfo.getMerchants();
                if (merchants == null || merchants.isEmpty()) {
                    ToastHelper.showDefault("没有可以录单的商户");
                    return;
                }

                // The arrow hint appears only for more than one merchant, matching
                // showMerchantPicker, which does nothing for a single merchant.
                merchantView.setCompoundDrawablesWithIntrinsicBounds(0, 0, merchants.size() > 1 ? R.drawable.arrow2 : 0, 0);

                // Preselecting the first merchant also resets the form and picks its first pay
                // type.
                selectMerchant(merchants.get(0));
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_courier_entry;
    }

    @Override
    protected void bindViews(View rootView) {
        picImage = (ImageView) rootView.findViewById(R.id.iv_pic);
        pickImage = (ImageView) rootView.findViewById(R.id.iv_pick);
        merchantView = (TextView) rootView.findViewById(R.id.tv_merchant);
        addrTakeView = (TextView) rootView.findViewById(R.id.tv_addr_take);
        receiverNameView = (TextView) rootView.findViewById(R.id.tv_addr_detail_send);
        receiverAddrView = (TextView) rootView.findViewById(R.id.tv_addr_send);
        receiverPhoneView = (TextView) rootView.findViewById(R.id.tv_phone_send);
        distanceView = (TextView) rootView.findViewById(R.id.tv_distance);
        priceView = (TextView) rootView.findViewById(R.id.tv_price);

        payTypeView = (TextView) rootView.findViewById(R.id.tv_pay_type);
        payTypeView.setOnClickListener(this);

        rootView.findViewById(R.id.tv_merchant).setOnClickListener(this);

        rootView.findViewById(R.id.ll_send_addr).setOnClickListener(this);
        rootView.findViewById(R.id.btn_send).setOnClickListener(this);
        pickImage.setOnClickListener(this);
        picImage.setOnClickListener(this);

        // Both drawables start empty; selectMerchant and loadMerchants add the arrow later only
        // when there is more than one choice.
        merchantView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        payTypeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        waimaiIdView = (TextView) rootView.findViewById(R.id.tv_wm_id);
        orderInfoView = (TextView) rootView.findViewById(R.id.tv_order_info);
        waimaiIdView.setOnClickListener(this);
    }

    /**
     * 重新拍摄
     */
    final void clearOrderPic() {
        // Runs after a successful submission: it drops the local photo path, restores the
        // placeholder and resets the form, so OrderSubmitCallback must read orderPicPath before
        // calling it.
        orderPicPath = null;
        pickImage.setVisibility(View.VISIBLE);
        picImage.setVisibility(View.GONE);
        resetForm();
    }

    private void selectMerchant(EntryMerchantBean.Merchant merchant) {
        // Selecting the same merchant object again keeps the form as it is; any other choice,
        // including null, resets it.
        if (selectedMerchant == merchant) {
            return;
        }

        // Assigned before resetForm so the reset shows this merchant's base price in priceView.
        selectedMerchant = merchant;
        resetForm();
        if (merchant == null) {
            selectPayType(null);
            return;
        }

        merchantView.setText(merchant.getS_name());

        if(TextUtils.isEmpty(merchant.getS_address())){
            // Pickup text is area, a space, then title and address, e.g. "Area Shop-Rd 5"; without
            // an address no dash is inserted.
            addrTakeView.setText(merchant.getS_area() + " " + merchant.getS_title() + merchant.getS_address());
        }else{
            addrTakeView.setText(merchant.getS_area() + " " + merchant.getS_title() + "-" + merchant.getS_address());
        }
        priceView.setText("" + merchant.getS_price());

        // With no pay types, selectedPayType is cleared here.
        ArrayList<EntryMerchantBean.PayType> payTypes = merchant.getPay();
        if (payTypes == null || payTypes.isEmpty()) {
            payTypeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            selectPayType(null);
        } else {
            // The first pay type is preselected; the arrow hint only shows when there are several
            // to pick from.
            payTypeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, payTypes.size() > 1 ? R.drawable.arrow2 : 0, 0);
            selectPayType(payTypes.get(0));
        }


        // 重新获得计价
        if (receiverLat > 0 && receiverLng > 0) {
            requestServicePrice(false);
        }

    }

    private void selectPayType(@androidx.annotation.Nullable EntryMerchantBean.PayType payType) {
        // Identity comparison, so re-selecting the same object leaves the view untouched.
        if (selectedPayType == payType) {
            return;
        }

        selectedPayType = payType;
        if (payType != null) {
            payTypeView.setText(payType.getTitle());
        } else {
            payTypeView.setText(null);
        }
    }

    /**
     * 填入外卖订单
     *
     * @param takeawayOrder 外卖订单
     */
    private void fillFromTakeaway(TakeawayOrderDetail takeawayOrder) {
        // A null takeaway order clears the form instead of leaving old receiver data in place.
        if (takeawayOrder == null) {
            resetForm();
            return;
        }

        this.takeawayOrder = takeawayOrder;

        // The view shows the order's num, while submitOrder sends the order's waimai_id.
        waimaiIdView.setText("" + takeawayOrder.getNum());

        receiverLat = takeawayOrder.getReceiver_lat();
        receiverLng = takeawayOrder.getReceiver_lng();
        expectTime = takeawayOrder.getExpected_time();

        TakeawayOrderDetail.Platform platform = takeawayOrder.getPlatform();
        // Coordinates from a platform whose location_type is "gaode" are converted through
        // AppUtils before pricing and submission use them; other platforms pass through as
        // received.
        if (platform != null && "gaode".equals(platform.getLocation_type())) {
            receiverLat = AppUtils.gaoDeToBaiduLat(receiverLat);
            receiverLng = AppUtils.gaoDeToBaiduLng(receiverLng);
        }

        // The takeaway order supplies no city or district here, so both are emptied and copied
        // into receiverCity and receiverDistrict, which openAddressPicker passes on.
        receiverCityName = "";
        receiverDistrictName = "";
        receiverAddrText = takeawayOrder.getReceiver_address();

        receiverCity = receiverCityName;
        receiverDistrict = receiverDistrictName;

        List<TakeawayOrderDetail.WaimaiContents> waimaiContents = takeawayOrder.getWaimai_contents();
        // Without item lines the goods text tells the courier to see the receipt.
        if (waimaiContents == null || waimaiContents.isEmpty()) {
            orderInfoView.setText("订单内容见小票");
        } else {
            StringBuilder builder = new StringBuilder();
            for (TakeawayOrderDetail.WaimaiContents waimaiContent : waimaiContents) {
                builder.append(waimaiContent.getName()).append("*").append(waimaiContent.getCount()).append("，");
            }

            // Removes the trailing full-width comma: items (rice, 2) and (soup, 1) give
            // "rice*2，soup*1". The non-empty check above guarantees at least one item was
            // appended, so there is always a character to delete.
            builder.deleteCharAt(builder.length() - 1);

            orderInfoView.setText(builder.toString());
        }

        receiverArea = takeawayOrder.getReceiver_area();
        // Takeaway orders carry no address detail, so receiverDetail is emptied and the name view
        // shows only receiverName.
        receiverDetail = "";
        receiverName = takeawayOrder.getReceiver_name();
        receiverPhone = takeawayOrder.getReceiver_phone();

        receiverAddrView.setText(receiverArea);
        receiverNameView.setText(receiverName);
        receiverPhoneView.setText(receiverPhone);

        // Prices the order at once without submitting; requestServicePrice itself returns early if
        // no merchant is selected.
        requestServicePrice(false);
    }

    private void showMerchantPicker() {
        // Refuses while loading, warns when nothing is available, and stays silent for a single
        // merchant since there is nothing to switch to.
        if (loadingMerchants) {
            ToastHelper.showDefault("正在获取可录单商户");
            return;
        }
        if (merchants == null || merchants.isEmpty()) {
            ToastHelper.showDefault("没有可以录单的商户");
            return;
        } else if (merchants.size() == 1) {
            return;
        }

        List<String> names = new ArrayList<>();
        for (EntryMerchantBean.Merchant merchant : merchants) {
            names.add(merchant.getS_name());
        }


        // The index returned in status maps back into merchants because names were built in the
        // same order.
        DialogUtils.showListDialog(getActivity(), "选择商户", names, new StatusCallback() {
            @Override
            public void onStatus(int status, String extra) {
                selectMerchant(merchants.get(status));
            }
        });
    }

    private void showPayTypePicker() {
        if (selectedMerchant == null) {
            ToastHelper.showDefault("请选择要录单的商户");
            return;
        }

        ArrayList<EntryMerchantBean.PayType> payTypes = selectedMerchant.getPay();
        if (payTypes == null || payTypes.isEmpty()) {
            ToastHelper.showDefault("无可选支付方式");
            return;
        } else if (payTypes.size() == 1) {
            return;
        }

        List<String> names = new ArrayList<>();
        for (EntryMerchantBean.PayType payType : payTypes) {
            names.add(payType.getTitle());
        }

        DialogUtils.showListDialog(getActivity(), "选择商户支付方式", names, new StatusCallback() {
            @Override
            public void onStatus(int status, String extra) {
                // Reads getPay() again at click time; the index matches names as long as the
                // merchant's list has not changed.
                selectPayType(selectedMerchant.getPay().get(status));
            }
        });
    }

    private void openWaimaiPicker() {
        if (selectedMerchant == null) {
            ToastHelper.showDefault("请先选择商户");
            return;
        }

        // Opens WaiMaiIDInputFragment inside NewPageActivity, with "intent_back" as the title. The result
        // returns under REQUEST_WAIMAI as a "takeaway_order" parcelable.
        Intent intent = new Intent(getActivity(), NewPageActivity.class);
        // 标题
        intent.putExtra("intent_back", "订单录入");
        intent.putExtra("fragmentName", WaiMaiIDInputFragment.class.getName());
        intent.putExtra("merchant_id", selectedMerchant.getS_id());

        startActivityForResult(intent, REQUEST_WAIMAI);
    }

    private void openAddressPicker() {
        Intent intent = new Intent(getActivity(), SelectAddressActivity.class);
        // The current receiver values go out as "_send" extras so the address screen opens on the
        // last choice; its result returns under REQUEST_ADDRESS.
        intent.putExtra("lat_send", receiverLat);
        intent.putExtra("lng_send", receiverLng);
        intent.putExtra("addr_name_send", receiverName);
        intent.putExtra("addr_send", receiverArea);
        intent.putExtra("addr_detail_send", receiverDetail);
        intent.putExtra("phone_send", receiverPhone);
        intent.putExtra("city_send", receiverCity);
        intent.putExtra("dist_send", receiverDistrict);
        startActivityForResult(intent, REQUEST_ADDRESS);
    }

    private void onSubmitClick() {
        // Checks run in this order: in-flight submit, in-flight pricing, merchant, pay type,
        // merchant coordinates (both must be positive) and photo; the first failing check shows a
        // toast and stops.
        if (submitting) {
            ToastHelper.showDefault("正在下单，请稍后...");
            return;
        } else if (pricing) {
            ToastHelper.showDefault("正在获取计价，请稍后...");
            return;
        }

        if (selectedMerchant == null) {
            ToastHelper.showDefault("录单未开启");
            return;
        }

        if (selectedPayType == null) {
            ToastHelper.showDefault("请选择支付方式");
            return;
        }

        if (selectedMerchant.getS_lat() <= 0 || selectedMerchant.getS_lng() <= 0) {
            ToastHelper.showDefault("商户经纬度不合法");
            return;
        }

        if (TextUtils.isEmpty(orderPicPath)) {
            ToastHelper.showDefault("请拍摄订单照片");
            return;
        }

        // 自动获得配送费
        if (TextUtils.isEmpty(receiverArea)) {
            // 不选择收货地址，默认收货地址为商户地址，为了获取配送费自动调用获取配送费方法
            requestServicePrice(true);
            return;
        }

        // With a receiver chosen, the price from the last pricing response is sent as it stands,
        // without pricing again.
        uploadOrSubmit(orderPicPath);


    }


    final void uploadOrSubmit(String picPath) {
        // On Wi-Fi the photo uploads at once; otherwise a dialog offers to upload now, or to
        // submit straight away with an empty photo path and no upload.
        if (AppEnvUtils.isWifiConnected()) {
            uploadPic(picPath);
        } else {
            DialogUtils.showActionDialog(getActivity(), "流量提醒", "您当前未连接WLAN，确认现在上传图片吗？", false,
                    "延迟上传", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submitOrder("", false);
                        }
                    }, "立刻上传", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            uploadPic(picPath);
                        }
                    }
            );
        }
    }

    private void uploadPic(String picPath) {
        showProgress();
        // On success the uploaded URL goes straight to submitOrder with is_sure 0; on failure the
        // progress and submitting flag are cleared so the user can tap submit again.
        QiniuUploader.upload(picPath, true, new UploadCallback() {
            @Override
            public void onResult(boolean success, String picUrl) {
                if (success) {
                    submitOrder(picUrl, false);
                } else {
                    hideProgress();
                    ToastHelper.showDefault("上传图片失败,请重新尝试！");
                    submitting = false;
                }
            }
        });
    }

    /**
     * When submitAfterPricing is true, this is part of submission: it sets submitting, shows
     * progress, and on success proceeds to uploadOrSubmit.
     */
    final void requestServicePrice(boolean submitAfterPricing) {
        if (selectedMerchant == null) {
            Logger.warn("try get service price ,but merchant is NULL");
            return;
        }

        // pricing stays true until ServicePriceCallback handles a response; after a network
        // failure it also stays true while the delayed retry waits.
        pricing = true;
        if (submitAfterPricing) {
            submitting = true;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("user_id", selectedMerchant.getS_id());
        params.put("mobile", selectedMerchant.getS_mobile());
        params.put("supplier_lat", selectedMerchant.getS_lat());
        params.put("supplier_lng", selectedMerchant.getS_lng());
        params.put("supplier_city", selectedMerchant.getS_city());
        params.put("supplier_district", selectedMerchant.getS_district());
        params.put("supplier_address", selectedMerchant.getS_address());
        // The supplier title is the text already shown in addrTakeView, e.g. "Area Shop-Rd 5", and
        // the receiver title is receiverNameView's text.
        params.put("supplier_addr_title", addrTakeView.getText().toString());
        params.put("receiver_lat", receiverLat);
        params.put("receiver_lng", receiverLng);
        params.put("receiver_city", receiverCityName);
        params.put("receiver_district", receiverDistrictName);
        params.put("receiver_address", receiverAddrText);
        params.put("receiver_addr_title", receiverNameView.getText().toString());

        params.put("expect_time", expectTime);
        //车型
        params.put("car_flag", 0);
        //订单类型
        params.put("type", 2);
        ApiService.getServicePrice(params, 1011, 0, 0,
                new ServicePriceCallback(this, getActivity(), submitAfterPricing));
    }

    private void showPicDialog(final Activity activity) {
        // The sheet is built on first use and kept in picDialog; later calls only show it again.
        if (picDialog == null) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every button dismisses the sheet first; cancel then reaches the default
                    // branch and does nothing more.
                    dismissPicDialog();
                    switch (v.getId()) {
                        case R.id.tv_see_big_pic:
                            AppUtils.openPhotos(getActivity(), 0, orderPicPath);
                            break;
                        case R.id.tv_re_pick_pic:
                            pickPhoto();
                            break;
                        default:
                            break;
                    }
                }
            };
            final View rootView = View.inflate(activity, R.layout.dialog_entry_pic, null);
            rootView.findViewById(R.id.tv_see_big_pic).setOnClickListener(onClickListener);
            rootView.findViewById(R.id.tv_re_pick_pic).setOnClickListener(onClickListener);
            rootView.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);

            // 去掉默认 蒙层
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Runs only on the first layout, after rootView has a parent; the
                            // listener removes itself before touching that parent.
                            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            ViewParent viewParent = rootView.getParent();
                            if (viewParent instanceof FrameLayout) {
                                ((FrameLayout) viewParent).setBackgroundResource(R.color.transparent);
                            }
                        }
                    });
            picDialog = DialogUtils.createBottomSheet(getActivity(), rootView);
        } else {
            DialogUtils.showSafely(picDialog);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches the clicks registered in bindViews: the shown photo opens the photo sheet,
        // while the placeholder goes straight to the camera.
        switch (v.getId()) {
            case R.id.iv_pic:
                showPicDialog(getActivity());
                break;
            case R.id.iv_pick:
                pickPhoto();
                break;
            case R.id.tv_merchant:
                showMerchantPicker();
                break;
            case R.id.tv_pay_type:
                showPayTypePicker();
                break;
            case R.id.tv_wm_id:
                openWaimaiPicker();
                break;
            case R.id.ll_send_addr:
                openAddressPicker();
                break;
            case R.id.btn_send:
                onSubmitClick();
                break;
        }
    }

    private void pickPhoto() {
        pickWithCameraPermission(new PhotoCallback() {
            @Override
            public void onPhotoChosen(ChosenPhoto photo, int requestCode) {
                // A null photo is ignored and any earlier photo stays; only the original path is
                // kept, used both for the preview and later by OrderSubmitCallback as the local
                // file.
                if (photo != null) {
                    orderPicPath = photo.getOriginalPath();
                    picImage.setVisibility(View.VISIBLE);
                    pickImage.setVisibility(View.GONE);
                    ImageLoader2.load(picImage, orderPicPath);
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    private void pickWithCameraPermission(PhotoCallback photoCallback) {
        // With camera permission already granted the camera opens directly; otherwise the app's
        // rationale dialog runs first, only its confirm goes on to CameraPermissionHelper, and
        // cancel does nothing.
        if (XXPermissions.isGranted(getContext(), Manifest.permission.CAMERA)) {
            openCameraPicker(photoCallback);
        } else {
            PermissionDialogs.createRationaleDialog(getActivity(),
                    "拍小票功能将调用系统相机，需要授予相机权限，是否去开启权限？",
                    new callback.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            CameraPermissionHelper.requestCameraPermission(EntryOrderFragment.this, photoCallback);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
        }
    }

    @Override
    public void onActivityCreated(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Merchants load once the activity exists, since the request and its progress dialog use
        // getActivity().
        loadMerchants();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result is forwarded to the camera chooser, if one exists, before the request-code
        // switch; any other result code discards the chooser.
        if (resultCode == Activity.RESULT_OK) {
            if (photoPicker != null){
                photoPicker.onActivityResult(requestCode, resultCode, data);
            }

            switch (requestCode) {
                case REQUEST_ADDRESS:
                    if (data != null) {
                        // Coordinates come back under "lat" and "lon"; missing values give 0.
                        receiverLat = data.getDoubleExtra("lat", 0);
                        receiverLng = data.getDoubleExtra("lon", 0);
                        receiverArea = data.getStringExtra("addr");
                        receiverName = data.getStringExtra("addr_name");
                        receiverDetail = data.getStringExtra("addr_complement");
                        receiverPhone = data.getStringExtra("phone");

                        receiverAddrView.setText(receiverArea);
                        // Name and detail are joined for display: "Home" and "Room 3" give
                        // "Home-Room 3", and an empty detail leaves just the name.
                        final String checkReceiver_addr_detail = TextUtils.isEmpty(receiverDetail) ? "" : "-" + receiverDetail;
                        receiverNameView.setText(receiverName + checkReceiver_addr_detail);
                        receiverPhoneView.setText(receiverPhone);

                        // City, district and address text come from a history entry when one was
                        // picked, otherwise from the map's PoiInfo, with the selected city and
                        // district extras as fallback.
                        AddressItem addressItem = (AddressItem) data.getSerializableExtra("key_chosen_history_address");
                        if (addressItem != null) {
                            Logger.debug("chosen a address ");
                            receiverCityName = addressItem.getCity();
                            receiverDistrictName = addressItem.getDistrict();
                            receiverAddrText = addressItem.getAddress();
                        } else {
                            PoiInfo poiInfo = data.getParcelableExtra("key_poi_info");
                            if (poiInfo != null) {
                                Logger.debug("poiInfo.city = " + poiInfo.city);
                                receiverCityName = poiInfo.city;
                                receiverAddrText = poiInfo.address;
                            } else {
                                Logger.warn("poiInfo is null");
                                receiverCityName = "";
                            }

                            // 可能没有poiInfo
                            if (TextUtils.isEmpty(receiverCityName)) {
                                receiverCityName = data.getStringExtra("key_selected_city");
                                Logger.debug("city from map : " + receiverCityName);
                            }
                            receiverDistrictName = data.getStringExtra("key_selected_district");
                        }

                        // An empty or null district becomes an empty string, so pricing does not
                        // send null for it.
                        if (TextUtils.isEmpty(receiverDistrictName)) {
                            receiverDistrictName = "";
                        }
                        receiverCity = receiverCityName;
                        receiverDistrict = receiverDistrictName;
                        // Pricing needs a merchant; without one requestServicePrice would only log
                        // a warning.
                        if (selectedMerchant != null) {
                            requestServicePrice(false);
                        }
                    }
                    break;
                case REQUEST_WAIMAI:
                    if (data != null) {
                        TakeawayOrderDetail takeawayOrder = data.getParcelableExtra("takeaway_order");
                        fillFromTakeaway(takeawayOrder);
                    }
                    break;
            }
        } else {
            photoPicker = null;
        }
    }


    final void hideProgress() {
        // Expects showProgress to have created the dialog at least once before.
        progressDialog.dismiss();
    }

    final void showProgress() {
        // One dialog is created lazily and reused; it cannot be closed by back or an outside
        // touch, so only hideProgress closes it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), progressDialogStyle());
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("请稍后...");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(progressDialogStyle());
        }
        progressDialog.show();
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards the camera permission result to CameraPermissionHelper, which
        // pickWithCameraPermission used to request the permission.
        CameraPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * PermissionsDispatcher handlers for the camera permission: never-ask-again, denied and
     * rationale each show the matching dialog from PermissionDialogs.
     */
    @permissions.dispatcher.OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraNeverAsk() {
        PermissionDialogs.createNeverAskDialogDefault(getActivity());
    }

    @permissions.dispatcher.OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraPermissionDenied() {
        PermissionDialogs.createDeniedDialogDefault(getActivity());
    }

    @permissions.dispatcher.OnShowRationale(Manifest.permission.CAMERA)
    void onCameraRationale(permissions.dispatcher.PermissionRequest callback) {
        PermissionDialogs.createCameraRationaleDialog(getActivity(), callback);
    }

    @permissions.dispatcher.NeedsPermission(Manifest.permission.CAMERA)
    void openCameraPicker(PhotoCallback callback) {
        // The chooser is kept in photoPicker so onActivityResult can hand it the camera result;
        // photos are stored under the kk_orders directory.
        photoPicker = new PhotoChooser.Builder(this)
                .setSource(PhotoSource.CAMERA)
                .setFileDirectory("kk_orders")
                .build(callback).start();
    }
}
