/*
 * Lets a courier enter a delivery order for a merchant: it loads the merchants allowed for entry,
 * then lets the user pick a merchant and a pay type and set the receiver, either through the
 * address picker or from a takeaway order looked up by its ID. Each change of receiver or merchant
 * asks the server for a price, which fills the distance and fee fields. Sending checks the inputs
 * in startSendOrder. It then goes through getServicePrice(true) or straight to tryUploadPhoto, on
 * to uploadOrderPhoto, and finally to doSendOrder, which records the new order through
 * OrderTaskDao and resets the form. Three busy flags shared by these steps keep the merchant
 * picker and repeated sends blocked while a request is pending. Taking the photo goes through a
 * camera permission check first.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.glider.Glider;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.EntryMerchantBean;
import net.belmelor.kfwknight.bean.EntryOrderResultBean;
import net.belmelor.kfwknight.bean.GetServicePriceBean;
import net.belmelor.kfwknight.bean.TakeawayOrderDetail;
import db.order.OrderTaskDao;
import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.global.AppState;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.base.BaseFragment;
import net.belmelor.kfwknight.ui.interf.OnItemPickedListener;
import net.belmelor.kfwknight.ui.map.activity.SelectAddressActivity;
import net.belmelor.kfwknight.ui.map.bean.AddressHistoryBean;
import net.belmelor.kfwknight.utils.DialogHelper;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.utils.permission.PermissionHelper;
import net.belmelor.kfwknight.utils.photopicker.ChosenPhoto;
import net.belmelor.kfwknight.utils.photopicker.PhotoChooser;
import net.belmelor.kfwknight.utils.photopicker.PhotoChooserListener;
import net.belmelor.kfwknight.utils.photopicker.PhotoTakeType;
import net.belmelor.kfwknight.utils.qiniu.FileUploader;
import net.belmelor.kfwknight.utils.qiniu.FileUploaderCallback;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Description: 骑士录单
 */
@RuntimePermissions
public class CourierEntryOrderFragment extends BaseFragment {

    public static final String TITLE = "录单";
    //intent
    private static final int REQUEST_CODE_SEND_ADDR = 0x0110;
    /**
     * Request code for the takeaway ID input page. It sits one above the address request code so
     * that onActivityResult can tell the two results apart.
     */
    private static final int REQUEST_CODE_WAIMAI_ID = REQUEST_CODE_SEND_ADDR + 1;

    /**
     * Receiver coordinates. Both are zero when no receiver is set, because clearTakeawayDetailInfo
     * resets them to 0.
     */
    private double lat_send, lng_send;
    /**
     * The *_send strings drive the receiver display and are passed back to the address picker for
     * prefilling. receiver_city, receiver_district and receiver_address are what the price request
     * sends, and they start as empty strings.
     */
    private String addr_send, phone_send, addr_name_send, addr_detail_send, city_send, dist_send, receiver_city = "", receiver_district = "", receiver_address = "";
    /**
     * Stays null until a takeaway order supplies it. It is passed as expect_time to the price
     * request and as expected_time to the order request.
     */
    private String expected_time = null;
    /**
     * Filled from the last successful price response and sent with the order as order_expense and
     * ship_distance. Both are zeroed whenever receiver data is cleared.
     */
    private float ship_expense, distance;

    /**
     * Set only by setTakeawayOrderDetail. While it is non-null, doSendOrder adds the takeaway IDs
     * to the order.
     */
    private TakeawayOrderDetail takeawayOrderDetail;
    /**
     * Pay type of the selected merchant. startSendOrder refuses to send while it is null, and
     * doSendOrder reads its online flag and channel.
     */
    private EntryMerchantBean.PayType payType;

    /**
     * Created on first use and reused by every request in this fragment.
     */
    private ProgressDialog dialog;

    /**
     * isLoadingMerchantInfo blocks the merchant picker until the list arrives. isPriceCalculating
     * blocks sending while a price request is pending. isOrderAdding blocks a second send until
     * the current one succeeds or fails.
     */
    private boolean isLoadingMerchantInfo, isPriceCalculating, isOrderAdding;


    /**
     * Photo action sheet, built on the first tap on the photo and re-shown on later taps.
     */
    private Dialog pic_dialog;
    //view start
    private ImageView ivPhoto;
    /**
     * Placeholder that opens the camera. It and ivPhoto swap visibility: ivPhoto shows once a
     * photo exists, and resetView swaps them back.
     */
    private ImageView ivPick;


    private TextView tvMerchant;
    private TextView tvAddrTake;
    private TextView tvAddrDetailSend;
    private TextView tvAddrSend;
    private TextView tvPhoneSend;
    private TextView tvDistance;
    private TextView tvPrice;
    private TextView tvPayType;
    /**
     * tvWmId shows the takeaway order number and opens the ID input page. tvOrderInfo holds the
     * item summary that is sent as order_info.
     */
    private TextView tvWmId, tvOrderInfo;


    /**
     * Merchants returned by the server. The first one is selected automatically.
     */
    private ArrayList<EntryMerchantBean.Merchant> merchantList;
    /**
     * Currently selected merchant. Nearly every action requires it to be non-null.
     */
    private EntryMerchantBean.Merchant merchant;

    /**
     * Local path of the photo's thumbnail. It must be set before sending, it is the file uploaded,
     * and resetView clears it.
     */
    private String photoPath;
    /**
     * Kept so that onActivityResult can forward the camera result to it. It is dropped whenever a
     * result is not RESULT_OK.
     */
    private PhotoChooser photoChooser;

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_courier_entry;
    }


    /**
     * Looks up the views and registers this fragment as the click listener for each tappable one.
     * onClick then dispatches by view ID.
     */
    @Override
    protected void onInitView(View rootView) {
        ivPhoto = (ImageView) rootView.findViewById(R.id.iv_pic);
        ivPhoto.setOnClickListener(this);
        ivPick = (ImageView) rootView.findViewById(R.id.iv_pick);
        ivPick.setOnClickListener(this);

        tvMerchant = (TextView) rootView.findViewById(R.id.tv_merchant);
        tvAddrTake = (TextView) rootView.findViewById(R.id.tv_addr_take);
        tvAddrDetailSend = (TextView) rootView.findViewById(R.id.tv_addr_detail_send);
        tvAddrSend = (TextView) rootView.findViewById(R.id.tv_addr_send);
        tvPhoneSend = (TextView) rootView.findViewById(R.id.tv_phone_send);
        tvDistance = (TextView) rootView.findViewById(R.id.tv_distance);
        tvPrice = (TextView) rootView.findViewById(R.id.tv_price);
        tvPayType = (TextView) rootView.findViewById(R.id.tv_pay_type);
        tvPayType.setOnClickListener(this);


        rootView.findViewById(R.id.tv_merchant).setOnClickListener(this);
        rootView.findViewById(R.id.ll_send_addr).setOnClickListener(this);
        rootView.findViewById(R.id.btn_send).setOnClickListener(this);


        // The arrow drawables start cleared. They are added later only when there is more than one
        // merchant or pay type to choose from.
        tvMerchant.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tvPayType.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);


        tvWmId = (TextView) rootView.findViewById(R.id.tv_wm_id);
        tvOrderInfo = (TextView) rootView.findViewById(R.id.tv_order_info);
        tvWmId.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The merchant list is requested once the activity exists, because every later step
        // depends on a selected merchant.
        getMerchantList();
    }

    /**
     * 获取可录单的商户信息
     */
    private void getMerchantList() {
        // The flag is raised before the request starts, so the merchant picker shows a loading tip
        // until onBeforeHandleResult clears it.
        isLoadingMerchantInfo = true;

        NetApi.getMerchantsInfo(new BaseHttpListener<DataResponse<EntryMerchantBean>>(getActivity()) {

            @Override
            protected void onHttpStart() {
                showProgressDialog();
            }

            @Override
            protected void onBeforeHandleResult() {
                // Clears the loading flag and hides the dialog that onHttpStart showed.
                isLoadingMerchantInfo = false;
                dismissProgressDialog();
            }

            @Override
            protected void onSuccess(DataResponse<EntryMerchantBean> response, String rawJsonResponse) {
                EntryMerchantBean data = response.getData();
                if (data == null) {
                    Tips.tipShort("商户信息为空");
                } else {
                    merchantList = data.getMerchants();
                    if (merchantList == null || merchantList.isEmpty()) {
                        Tips.tipShort("没有可以录单的商户");
                    } else {
                        // The arrow appears only when there are several merchants. This matches
                        // showChooseMerchantDialog, which opens a list only when the count is not
                        // 1.
                        tvMerchant.setCompoundDrawablesWithIntrinsicBounds(0, 0, merchantList.size() > 1 ? R.drawable.arrow2 : 0, 0);
                        setMerchant(merchantList.get(0));
                    }
                }
            }

            @Override
            protected String getHttpTaskName() {
                return "获得录单骑士商户信息";
            }

        });

    }

    /**
     * Does nothing when the same object is passed again. Otherwise it clears the old receiver,
     * takeaway and price data, shows the new merchant's name and pickup address, and preselects
     * its first pay type. A null merchant also clears the pay type.
     */
    private void setMerchant(EntryMerchantBean.Merchant merchant) {
        if (this.merchant != merchant) {
            this.merchant = merchant;

            // this.merchant is assigned first, so the clear resets the price field to the new
            // merchant's base price rather than the old one's.
            clearTakeawayDetailInfo();

            if (merchant == null) {
                setPayType(null);
            } else {
                tvMerchant.setText(merchant.getS_name());
                // Pickup text is the area, a space, the title, and then "-" plus the address only
                // when the address is non-empty. For example, area "A", title "T" and address "B"
                // give "A T-B", while an empty address gives "A T".
                if (TextUtils.isEmpty(merchant.getS_address())) {
                    tvAddrTake.setText(merchant.getS_area() + " " + merchant.getS_title() + merchant.getS_address());
                } else {
                    tvAddrTake.setText(merchant.getS_area() + " " + merchant.getS_title() + "-" + merchant.getS_address());
                }

                // Shows the merchant's base price until a price response replaces it.
                tvPrice.setText(merchant.getS_price() + "");

                ArrayList<EntryMerchantBean.PayType> payTypes = merchant.getPay();
                if (payTypes == null || payTypes.isEmpty()) {
                    tvPayType.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    setPayType(null);
                } else {
                    // With several pay types an arrow is shown and the first one is preselected.
                    // The user can change it through showChoosePayTypeDialog.
                    tvPayType.setCompoundDrawablesWithIntrinsicBounds(0, 0, payTypes.size() > 1 ? R.drawable.arrow2 : 0, 0);
                    setPayType(payTypes.get(0));
                }

                if (lat_send > 0 && lng_send > 0) {
                    getServicePrice(false);
                }
            }


        }
    }

    /**
     * Builds the dialog once as non-cancelable, so the user cannot dismiss it while a request
     * runs, then shows it.
     */
    private void showProgressDialog() {
        if (dialog == null) {
            dialog = new ProgressDialog(getActivity(), getDefaultTheme());

            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("请稍后...");
            dialog.setCancelable(false);
            dialog.setProgressStyle(getDefaultTheme());
        }

        dialog.show();
    }

    /**
     * Uses the app's own progress style from Lollipop on and the holo light theme below that.
     */
    private static int getDefaultTheme() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.style.progress_dialog : ProgressDialog.THEME_HOLO_LIGHT;
    }

    private void dismissProgressDialog() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay_type:
                showChoosePayTypeDialog();
                break;
            case R.id.btn_send:
                startSendOrder();
                break;
            case R.id.tv_merchant:
                showChooseMerchantDialog();
                break;
            case R.id.iv_pic:
                onOrderPhotoClick(getActivity());
                break;

            case R.id.iv_pick:
                openTakePhoto();
                break;
            case R.id.tv_wm_id:
                startInputWaiMaiID();
                break;
            case R.id.ll_send_addr:
                startSelectSendAddress();
                break;
        }
    }


    /**
     * Needs a merchant because the merchant ID is passed to the input page hosted by
     * NewPageActivity. The page's result comes back under REQUEST_CODE_WAIMAI_ID as the
     * "takeaway_order" extra.
     */
    private void startInputWaiMaiID() {
        if (merchant == null) {
            Tips.tipShort("请先选择商户");
        } else {
            Intent intent = new Intent(getActivity(), NewPageActivity.class);
            intent.putExtra("intent_back", "订单录入");
            intent.putExtra("fragmentName", WaiMaiIDInputFragment.class.getName());
            intent.putExtra("merchant_id", merchant.getS_id());
            startActivityForResult(intent, REQUEST_CODE_WAIMAI_ID);
        }
    }


    /**
     * Passes the current receiver state so that the picker can prefill it. The chosen address
     * returns under REQUEST_CODE_SEND_ADDR.
     */
    private void startSelectSendAddress() {
        Intent intent = new Intent(getActivity(), SelectAddressActivity.class);
        intent.putExtra("lat_send", lat_send);
        intent.putExtra("lng_send", lng_send);
        intent.putExtra("addr_name_send", addr_name_send);
        intent.putExtra("addr_send", addr_send);
        intent.putExtra("addr_detail_send", addr_detail_send);


        intent.putExtra("phone_send", phone_send);
        intent.putExtra("city_send", city_send);
        intent.putExtra("dist_send", dist_send);
        startActivityForResult(intent, REQUEST_CODE_SEND_ADDR);
    }

    /**
     * 选择要录单的商户
     */
    private void showChooseMerchantDialog() {
        // Checks run in order: loading, then empty list. The list dialog opens only for two or
        // more merchants, so with exactly one merchant the tap does nothing.
        if (isLoadingMerchantInfo) {
            Tips.tipShort("正在获取可录单商户");
        } else if (merchantList == null || merchantList.isEmpty()) {
            Tips.tipShort("没有可以录单的商户");
        } else if (merchantList.size() != 1) {
            List<String> items = new ArrayList<>();
            for (EntryMerchantBean.Merchant merchant : merchantList) {
                items.add(merchant.getS_name());
            }

            DialogHelper.showBottomListDialog(getActivity(), "选择商户", items, new OnItemPickedListener() {
                @Override
                public void onItemPicked(int pickedIndex, String pickedValue) {
                    // The dialog rows were built from merchantList in the same order, so the
                    // picked index maps straight back to a merchant.
                    setMerchant(merchantList.get(pickedIndex));
                }
            });
        }
    }

    /**
     * 选择支付方式
     */
    private void showChoosePayTypeDialog() {
        // Follows the same pattern as the merchant picker. A single pay type opens no dialog,
        // since it was already preselected by setMerchant.
        if (merchant == null) {
            Tips.tipShort("请选择要录单的商户");
        } else {
            ArrayList<EntryMerchantBean.PayType> payTypes = merchant.getPay();
            if (payTypes == null || payTypes.isEmpty()) {
                Tips.tipShort("无可选支付方式");
            } else if (payTypes.size() != 1) {
                List<String> items = new ArrayList<>();
                for (EntryMerchantBean.PayType payType : payTypes) {
                    items.add(payType.getTitle());
                }

                DialogHelper.showBottomListDialog(getActivity(), "选择商户支付方式", items, new OnItemPickedListener() {
                    @Override
                    public void onItemPicked(int pickedIndex, String pickedValue) {
                        // Re-reads the merchant's pay list at pick time. Its order matches the
                        // rows built above.
                        setPayType(merchant.getPay().get(pickedIndex));
                    }
                });
            }
        }
    }

    /**
     * Compares by reference and updates the label only on change. A null pay type empties the
     * label.
     */
    private void setPayType(@Nullable EntryMerchantBean.PayType payType) {
        if (this.payType != payType) {
            this.payType = payType;
            if (payType != null) {
                tvPayType.setText(payType.getTitle());
            } else {
                tvPayType.setText(null);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result discards any pending photo chooser and is otherwise
        // ignored, so the previous receiver stays in place.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            photoChooser = null;
            return;
        }

        // The photo chooser sees every OK result first. The switch below then handles this
        // fragment's own two request codes.
        if (photoChooser != null) {
            photoChooser.onResult(requestCode, resultCode, data);
        }

        switch (requestCode) {
            case REQUEST_CODE_SEND_ADDR:
                if (data != null) {
                    // Missing coordinates default to 0, which is the same value used for an unset
                    // receiver.
                    lat_send = data.getDoubleExtra("lat", 0);
                    lng_send = data.getDoubleExtra("lon", 0);

                    addr_send = data.getStringExtra("addr");
                    addr_name_send = data.getStringExtra("addr_name");
                    addr_detail_send = data.getStringExtra("addr_complement");

                    phone_send = data.getStringExtra("phone");
                    tvAddrSend.setText(addr_send);
                    // For example, name "Block 5" with complement "Room 2" shows "Block 5-Room 2";
                    // an empty complement shows just the name.
                    tvAddrDetailSend.setText(addr_name_send + (TextUtils.isEmpty(addr_detail_send) ? "" : ("-" + addr_detail_send)));
                    tvPhoneSend.setText(phone_send);

                    //if the chosenHistoryAddress is not null use its fields as receiver's params,
                    // if it is null read IntentExtra[key_poi_info] and IntentExtra[key_selected_city] to get city and district
                    AddressHistoryBean chosenHistoryAddress = (AddressHistoryBean) data.getSerializableExtra("key_chosen_history_address");
                    // A history entry supplies city, district and area directly, so none of the
                    // fallbacks below are needed.
                    if (chosenHistoryAddress != null) {
                        Logger.d("chosen a address ");
                        receiver_city = chosenHistoryAddress.getCity();
                        receiver_district = chosenHistoryAddress.getDistrict();
                        receiver_address = chosenHistoryAddress.getArea();
                    } else {
                        // The POI gives the city and address. When there is no POI, the city is
                        // reset to "" so that the check below falls back to the city selected on
                        // the map.
                        PoiInfo poiInfoSend = data.getParcelableExtra("key_poi_info");

                        if (poiInfoSend != null) {
                            Logger.d("poiInfo.city = " + poiInfoSend.city);
                            receiver_city = poiInfoSend.city;
                            receiver_address = poiInfoSend.address;
                        } else {
                            Logger.e("poiInfo is null");
                            receiver_city = "";
                        }

                        if (TextUtils.isEmpty(receiver_city)) {
                            receiver_city = data.getStringExtra("key_selected_city");
                            Logger.d("city from map : " + receiver_city);
                        }

                        // In this branch the district always comes from the map selection extra.
                        receiver_district = data.getStringExtra("key_selected_district");
                    }

                    // A missing district becomes "" so that the price request never sends null for
                    // it.
                    if (TextUtils.isEmpty(receiver_district)) {
                        receiver_district = "";
                    }

                    // Mirrors city and district into the picker fields so the next opening of the
                    // picker is prefilled.
                    city_send = receiver_city;
                    dist_send = receiver_district;
                    // The price is refreshed only when a merchant exists, because getServicePrice
                    // needs the supplier data.
                    if (merchant != null) {
                        getServicePrice(false);
                    }
                }

                break;

            case REQUEST_CODE_WAIMAI_ID:
                if (data != null) {
                    // A missing order extra arrives as null and clears the takeaway info in
                    // setTakeawayOrderDetail.
                    TakeawayOrderDetail takeawayOrderDetail = data.getParcelableExtra("takeaway_order");
                    setTakeawayOrderDetail(takeawayOrderDetail);
                }
                break;

        }
    }

    /**
     * 设置外卖订单详细信息
     */
    private void setTakeawayOrderDetail(TakeawayOrderDetail order) {
        // Null clears everything. Otherwise the takeaway order's receiver replaces the current
        // one, its coordinates are converted when needed, its items are summarised, and a new
        // price is requested.
        if (order == null) {
            clearTakeawayDetailInfo();
        } else {
            takeawayOrderDetail = order;
            tvWmId.setText(order.getNum() + "");

            lat_send = order.getReceiver_lat();
            lng_send = order.getReceiver_lng();
            expected_time = order.getExpected_time();

            //判断经纬度类型
            TakeawayOrderDetail.Platform platform = order.getPlatform();
            // When the order's platform reports the location type "gaode", both coordinates are
            // converted through FdUtils before any price or order request uses them.
            if (platform != null && "gaode".equals(platform.getLocation_type())) {
                lat_send = FdUtils.gaoDeToBaiduLat(lat_send);
                lng_send = FdUtils.gaoDeToBaiduLng(lng_send);
            }

            // The order carries no city or district, so both are sent empty. The receiver address
            // comes from the order.
            receiver_city = "";
            receiver_district = "";
            receiver_address = order.getReceiver_address();

            city_send = receiver_city;
            dist_send = receiver_district;


            List<TakeawayOrderDetail.WaimaiContents> contents = order.getWaimai_contents();
            if (contents == null || contents.isEmpty()) {
                tvOrderInfo.setText("订单内容见小票");
            } else {
                // Each item is appended as "name*count" followed by a full-width comma, and the
                // last comma is then removed. For example, A×2 and B×1 give "A*2，B*1".
                StringBuilder orderInfo = new StringBuilder();
                for (TakeawayOrderDetail.WaimaiContents content : contents) {
                    orderInfo.append(content.getName())
                            .append("*")
                            .append(content.getCount())
                            .append("，");
                }
                orderInfo.deleteCharAt(orderInfo.length() - 1);
                tvOrderInfo.setText(orderInfo.toString());
            }

            // The order's area becomes the main address line and the receiver's name is shown in
            // the detail line. The separate complement is left empty.
            addr_send = order.getReceiver_area();
            addr_detail_send = "";
            addr_name_send = order.getReceiver_name();
            phone_send = order.getReceiver_phone();

            tvAddrSend.setText(addr_send);
            tvAddrDetailSend.setText(addr_name_send);
            tvPhoneSend.setText(phone_send);

            // The merchant check inside getServicePrice applies here too.
            getServicePrice(false);
        }
    }

    /**
     * 获取费用
     */
    private void getServicePrice(final boolean addOrderFinally) {
        // With addOrderFinally false this is a silent refresh of distance and fee. With true it is
        // the send path: it marks the order as being added, shows the dialog, and on success
        // continues to tryUploadPhoto.
        if (merchant == null) {
            Logger.e("try get service price ,but merchant is NULL");
        } else {
            isPriceCalculating = true;

            if (addOrderFinally) {
                isOrderAdding = true;
            }

            // Supplier fields come from the merchant and receiver fields from the current state.
            // Both address titles are read from the displayed text, so the views must already show
            // the chosen addresses.
            Map<String, Object> params = new HashMap<>();
            params.put("user_id", merchant.getS_id());
            params.put("mobile", merchant.getS_mobile());
            params.put("supplier_lat", merchant.getS_lat());
            params.put("supplier_lng", merchant.getS_lng());
            params.put("supplier_city", merchant.getS_city());
            params.put("supplier_district", merchant.getS_district());
            params.put("supplier_address", merchant.getS_address());
            params.put("supplier_addr_title", tvAddrTake.getText().toString());
            params.put("receiver_lat", lat_send);
            params.put("receiver_lng", lng_send);
            params.put("receiver_city", receiver_city);
            params.put("receiver_district", receiver_district);
            params.put("receiver_address", receiver_address);
            params.put("receiver_addr_title", tvAddrDetailSend.getText().toString());
            params.put("expect_time", expected_time);
            params.put("car_flag", 0);
            params.put("type", 2);

            // Fixed values passed through unchanged to the price API.
            int skill_id = 1011;
            int skill_type = 0;
            int price_type = 0;

            NetApi.getServicePrice(params, skill_id, skill_type, price_type, new BaseHttpListener<GetServicePriceBean>(getActivity()) {
                @Override
                protected void onHttpStart() {
                    // Only the send path shows a progress dialog. Background refreshes stay
                    // silent.
                    if (addOrderFinally) {
                        showProgressDialog();
                    }
                }

                @Override
                protected void onSuccess(GetServicePriceBean response, String rawJsonResponse) {
                    GetServicePriceBean.ServicePrice data = response.getData();
                    // Without data only the flags are cleared. The displayed distance and fee keep
                    // their previous values.
                    if (data == null) {
                        isPriceCalculating = false;

                        if (addOrderFinally) {
                            isOrderAdding = false;
                            dismissProgressDialog();
                        }
                    } else {
                        // A distance of 3.5 shows as "3.5km ", and the fee is shown as its plain
                        // float text.
                        ship_expense = data.getShip_expense();
                        distance = data.getDistance();
                        tvDistance.setText(distance + "km ");
                        tvPrice.setText(ship_expense + "");
                        isPriceCalculating = false;

                        if (addOrderFinally) {
                            // After a successful price on the send path, the flow continues to the
                            // photo upload with the current photoPath.
                            tryUploadPhoto(photoPath);
                        }
                    }
                }

                @Override
                protected void onSuccessButNotOk(GetServicePriceBean response) {

                    // A rejected price request wipes the receiver and takeaway data, so the user
                    // must set the receiver again.
                    isPriceCalculating = false;
                    clearTakeawayDetailInfo();

                    if (addOrderFinally) {
                        isOrderAdding = false;
                        dismissProgressDialog();
                    }
                }

                @Override
                protected void onFailure() {
                    // Every failure schedules another attempt 3000 ms later in the same mode.
                    // isPriceCalculating stays true meanwhile, which keeps startSendOrder blocked.
                    Tips.tipLong("网络不给力，正在重试...");
                    AppState.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getServicePrice(addOrderFinally);
                        }
                    }, 3000);
                }

                @Override
                protected String getHttpTaskName() {
                    return "获取计费";
                }
            });
        }
    }


    /**
     * Asks for the camera through the permission check. When a photo comes back, it keeps the
     * thumbnail path, swaps the placeholder for the preview and loads the image. Chooser errors
     * are ignored.
     */
    private void openTakePhoto() {
        openTakePhotoView(new PhotoChooserListener() {
            @Override
            public void onPhotoChosen(final ChosenPhoto chosenImage, final int type) {
                if (chosenImage != null) {
                    chosenImage.deleteVerboseFileOnlyOriginal();
                    photoPath = chosenImage.getThumbnailPath();

                    ivPhoto.setVisibility(View.VISIBLE);
                    ivPick.setVisibility(View.GONE);

                    Glider.load(ivPhoto, photoPath);
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * The dispatcher calls startTakePhoto once CAMERA is granted. Otherwise it invokes one of the
     * rationale, denied or never-ask handlers below.
     */
    private void openTakePhotoView(final PhotoChooserListener chooserListener) {
        CourierEntryOrderFragmentPermissionsDispatcher.startTakePhotoWithCheck(this, chooserListener);
    }

    @NeedsPermission("android.permission.CAMERA")
    void startTakePhoto(final PhotoChooserListener chooserListener) {
        // Camera capture saved under the "kk_orders" folder. The chooser is kept so that
        // onActivityResult can forward the result to it.
        photoChooser = new PhotoChooser.Builder(this)
                .type(PhotoTakeType.CAMERA)
                .folder("kk_orders")
                .create(chooserListener)
                .pick();
    }

    /**
     * Shows a rationale dialog that lets the user continue or cancel the pending permission
     * request.
     */
    @OnShowRationale("android.permission.CAMERA")
    void showRationaleForCamera(PermissionRequest request) {
        PermissionHelper.showRationaleDialogForCamera(getActivity(), request);
    }


    /**
     * Tells the user the camera permission was denied.
     */
    @OnPermissionDenied("android.permission.CAMERA")
    void showDeniedForCamera() {
        PermissionHelper.showDeniedDialogForCamera(getActivity());
    }

    /**
     * Tells the user the request will no longer prompt, through PermissionHelper.
     */
    @OnNeverAskAgain("android.permission.CAMERA")
    void onNeverAskAgainForCamera() {
        PermissionHelper.showNeverAskAgainDialogForCamera(getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant result so that an approved request reaches startTakePhoto.
        CourierEntryOrderFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 尝试上传照片，如果当前未连接WIFI提示用户是否延迟上传
     */
    private void tryUploadPhoto(final String photoPath) {
        // On Wi-Fi the photo is uploaded at once. Otherwise the user chooses between sending the
        // order now without a picture URL ("延迟上传") and uploading first ("立刻上传").
        if (AppEnvUtils.isWifiConnected()) {
            uploadOrderPhoto(photoPath);
        } else {
            DialogHelper.showWarningDialog(getActivity(), "流量提醒", "您当前未连接WLAN，确认现在上传图片吗？", false, "延迟上传", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order is sent with an empty order_pics value. On success the local photo
                    // path is still stored through OrderTaskDao.
                    doSendOrder("", false);
                }
            }, "立刻上传", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadOrderPhoto(photoPath);
                }
            });
        }
    }

    /**
     * A successful upload passes its URL to doSendOrder. A failure hides the dialog and clears
     * isOrderAdding so that the user can try sending again.
     */
    private void uploadOrderPhoto(String picPath) {
        showProgressDialog();

        FileUploader.upload(new File(picPath), new FileUploaderCallback() {
            @Override
            public void onCompleted(boolean success, String url) {
                if (success) {
                    doSendOrder(url, false);
                } else {
                    dismissProgressDialog();
                    Tips.tipShort("上传图片失败,请重新尝试！");
                    isOrderAdding = false;
                }
            }
        });
    }

    /**
     * 开始发单
     */
    private void startSendOrder() {
        // The first failing check shows a tip and stops. With no receiver address, the price is
        // computed on the send path, which then uploads. With an address already set, the existing
        // price is used and the upload starts directly.
        if (isOrderAdding) {
            Tips.tipShort("正在下单，请稍后...");
        } else if (isPriceCalculating) {
            Tips.tipShort("正在获取计价，请稍后...");
        } else if (merchant == null) {
            Tips.tipShort("录单未开启");
        } else if (payType == null) {
            Tips.tipShort("请选择支付方式");
        } else if (merchant.getS_lat() <= 0 || merchant.getS_lng() <= 0) {
            Tips.tipShort("商户经纬度不合法");
        } else if (TextUtils.isEmpty(photoPath)) {
            Tips.tipShort("请拍摄订单照片");
        } else if (TextUtils.isEmpty(addr_send)) {
            getServicePrice(true);
        } else {
            tryUploadPhoto(photoPath);
        }
    }

    /**
     * Submits the order entry with type 3. On success it records the order locally, resets the
     * form and offers to open its details. When the response code is "2301", it shows the server's
     * message and, if the user confirms, resends with is_sure set to 1.
     */
    private void doSendOrder(final String pic_url, boolean sureIfOrderExist) {
        isOrderAdding = true;

        // The detail text is read from the view before any fallback, so it is empty when no
        // receiver was chosen.
        String addrDetail = tvAddrDetailSend.getText().toString().trim();

        // With no receiver address, the merchant's own address, phone and coordinates are used as
        // the receiver. These values stay in the fields until the next clear.
        if (TextUtils.isEmpty(addr_send)) {
            addr_send = merchant.getS_address();
            merchant.getS_area();
            phone_send = merchant.getS_mobile();
            lat_send = merchant.getS_lat();
            lng_send = merchant.getS_lng();
        }
            HashMap<String, Object> param = new HashMap<>();
            param.put("supplier_pay_type", payType.getOnline());
            param.put("supplier_pay_res", 0);

            param.put("supplier_area", merchant.getS_area());
            // Same title, "-" and address format as the pickup label, but without the area prefix.
            if (TextUtils.isEmpty(merchant.getS_address())) {
                param.put("supplier_address", merchant.getS_title() + merchant.getS_address());
            } else {
                param.put("supplier_address", merchant.getS_title() + "-" + merchant.getS_address());
            }

            param.put("supplier_phone", merchant.getS_mobile());
            param.put("supplier_lat", merchant.getS_lat());
            param.put("supplier_lng", merchant.getS_lng());
            param.put("supplier_city", merchant.getS_city());
            param.put("supplier_district", merchant.getS_district());

            param.put("receiver_area", addr_send);
            param.put("receiver_address", addrDetail);
            param.put("receiver_phone", phone_send);
            param.put("receiver_lat", lat_send);
            param.put("receiver_lng", lng_send);


            param.put("expected_time", expected_time);
            param.put("order_expense", ship_expense);
            param.put("ship_distance", distance);
            param.put("order_source", "android");
            param.put("user_id", merchant.getS_id());
            param.put("pay_channel", payType.getChannel());
            param.put("order_info", tvOrderInfo.getText().toString().trim());
            // Holds the uploaded URL, or "" when the upload was deferred.
            param.put("order_pics", pic_url);

            // Takeaway IDs are added only when an order was loaded through the ID input page.
            if (takeawayOrderDetail != null) {
                param.put("waimai_id", takeawayOrderDetail.getWaimai_id());
                TakeawayOrderDetail.Platform platform = takeawayOrderDetail.getPlatform();
                if (platform != null) {
                    param.put("waimai_pid", platform.getPid());
                }
            }

            // Is 1 only on the resend that follows the user's confirmation of the "2301" response.
            param.put("is_sure", (sureIfOrderExist ? 1 : 0));
            NetApi.sendOrderEntry(3, param, new BaseHttpListener<EntryOrderResultBean>(getActivity()) {

                @Override
                protected void onHttpStart() {
                    showProgressDialog();
                }

                @Override
                protected void onSuccess(EntryOrderResultBean model, String responseJson) {
                    dismissProgressDialog();

                    final EntryOrderResultBean.DataEntity data = model.getData();

                    if (data != null) {
                        Logger.i(data.toString());

                        // Stores the order and ship IDs with type 3, then attaches both the local
                        // photo path and the uploaded URL to that order.
                        OrderTaskDao dao = new OrderTaskDao();
                        dao.insert(data.getOrder_id(), data.getShip_id(), 3);
                        dao.updateFetchPic(data.getOrder_id(), photoPath, pic_url);

                        // The form is cleared before the dialog appears. The merchant and pay type
                        // stay selected for the next entry.
                        resetView();

                        // "查看详情" opens the order details. "再录一单" has no listener, so the user
                        // simply stays on the cleared form.
                        DialogHelper.showWarningDialog(CourierEntryOrderFragment.this.getActivity(), "提示", "亲，录单成功啦，是否需要再录一单呢？", "查看详情", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FdUtils.startCourierOrderDetail(CourierEntryOrderFragment.this.getActivity(), 0, data.getOrder_id(), data.getShip_id());
                            }
                        }, "再录一单", null);
                    }

                }

                @Override
                protected void onBeforeHandleResult() {
                    // Clears the sending flag and the dialog so that another send is allowed.
                    isOrderAdding = false;
                    dismissProgressDialog();
                }

                @Override
                protected void onSuccessButNotOk(EntryOrderResultBean response) {
                    // Only this response code gets a confirmation dialog. Other not-OK responses
                    // add nothing here.
                    if ("2301".equals(response.getRespcd())) {
                        DialogHelper.showWarningDialog(context, response.getResperr(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doSendOrder(pic_url, true);
                            }
                        });
                    }
                }

                @Override
                protected String getHttpTaskName() {
                    return "发单";
                }

            });
    }

    /**
     * Drops the photo and restores the placeholder, then clears the receiver, takeaway and price
     * data. The merchant and pay type are left as they are.
     */
    private void resetView() {
        photoPath = null;
        ivPick.setVisibility(View.VISIBLE);
        ivPhoto.setVisibility(View.GONE);
        clearTakeawayDetailInfo();
    }

    /**
     * 清空外卖详细信息
     */
    private void clearTakeawayDetailInfo() {
        // Resets every receiver, takeaway and price field, including coordinates, distance and
        // fee, to empty or zero and blanks the matching views.
        takeawayOrderDetail = null;

        addr_send = "";
        addr_name_send = "";
        addr_detail_send = "";
        phone_send = "";
        city_send = "";
        dist_send = "";

        receiver_city = "";
        receiver_district = "";
        receiver_address = "";

        lat_send = 0;
        lng_send = 0;
        ship_expense = 0;
        distance = 0;


        tvOrderInfo.setText(null);
        tvWmId.setText(null);
        tvAddrSend.setText(null);
        tvAddrDetailSend.setText(null);
        tvPhoneSend.setText(null);
        tvDistance.setText(null);
        // The price field falls back to the selected merchant's base price, or is emptied when no
        // merchant is selected.
        tvPrice.setText(merchant != null ? (merchant.getS_price() + "") : null);
    }


    /**
     * 点击订单图片，弹出操作对话框
     */
    private void onOrderPhotoClick(Activity activity) {
        // The sheet is built once. Each button first dismisses it; preview and retake then act,
        // while cancel only dismisses.
        if (pic_dialog == null) {
            View.OnClickListener onClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissHeadImgDialog();
                    switch (v.getId()) {
                        case R.id.tv_see_big_pic:
                            // Opens the preview at index 0 of a one-element array holding the
                            // current photo path.
                            FdUtils.startImagePreviewActivity(
                                    getActivity(), 0,
                                    new String[]{photoPath});
                            break;
                        case R.id.tv_re_pick_pic:
                            openTakePhoto();
                            break;

                    }
                }
            };
            final View dialogView = View.inflate(activity, R.layout.dialog_entry_pic, null);
            dialogView.findViewById(R.id.tv_see_big_pic).setOnClickListener(onClick);
            dialogView.findViewById(R.id.tv_re_pick_pic).setOnClickListener(onClick);
            dialogView.findViewById(R.id.tv_cancel).setOnClickListener(onClick);

            // The listener removes itself on its first call, so the background change runs only
            // once, after the dialog view is attached.
            dialogView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 将dialogView的父布局(FrameLayout)背景设为透明
                    dialogView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    ViewParent parent = dialogView.getParent();
                    if (parent instanceof FrameLayout) {
                        ((FrameLayout) parent).setBackgroundResource(R.color.transparent);
                    }
                }
            });
            // Kept so that later taps re-show the same dialog instead of rebuilding it.
            pic_dialog = DialogHelper.showBottomDialog(getActivity(), dialogView);
        } else {
            DialogHelper.show(pic_dialog);
        }
    }

    /**
     * Hides the photo sheet through DialogHelper.
     */
    private void dismissHeadImgDialog() {
        DialogHelper.dismiss(pic_dialog);
    }
}
