/*
 * Form for entering a delivery order on a customer's behalf, covering sender, receiver and goods,
 * then handing the resulting order to payment. Each edit of an address field sends that text to a
 * Baidu GeoCoder, limited to the city stored under "drd_city". A successful result stores the
 * coordinate and asks the server for a price quote. Editing the weight also asks for a quote. A
 * quote with every field filled in stores total_fee and enables submit. Submit validates the form,
 * uploads the order, then opens PayActivity with the returned order number and the quoted fee.
 */
package net.belmelor.kfwknight.drd.pay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.HashMap;
import java.util.Map;

import net.belmelor.baselib.network.listener.BaseApiListener;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.drd.api.SddApis;
import net.belmelor.kfwknight.drd.bean.DrdPrepareBean;
import net.belmelor.kfwknight.drd.bean.InputOrderResponse;
import net.belmelor.kfwknight.utils.DialogHelper;
import net.belmelor.kfwknight.drd.utils.PrefUtil;

/**
 * Serves as the click listener for both the submit view and the back arrow, telling them apart by
 * view id in onClick.
 */
public class HelpTakeOrderActivity extends AppCompatActivity implements View.OnClickListener {


    private TextView tv_title;
    private ImageView iv_back;
    private TextView tv_submit;
    private EditText mEtGoodsNumbers;
    private EditText mEtGoodsWeight;
    private EditText mEtGoodsName;
    private EditText mEtReceiverAddress;
    private EditText mEtReceiverPhone;
    private EditText mEtReceiver;
    private EditText mEtDeliverAddress;
    private EditText mEtDeliverPhone;
    private EditText mEtDeliver;
    private ProgressDialog progressDialog;
    /**
     * Only compared in onActivityResult, where a result carrying this code closes the form.
     */
    private static final int REQUESTCODE = 100;

    /**
     * Each coordinate is null until its address geocodes successfully and goes back to null when a
     * later geocode fails; a quote is requested only while both are non-null.
     */
    private LatLng sendLatlng;
    private LatLng receiveLatlng;
    /**
     * Plain copies of the two coordinates, refreshed just before each quote request.
     */
    private double sendLatitude;
    private double sendLongitude;
    private double receiveLatitude;
    private double receiveLongitude;
    /**
     * Separate geocoders, one per address, so each result reaches the listener that knows which
     * coordinate to store.
     */
    private GeoCoder mSendSearch;
    private GeoCoder mReceiveSearch;
    private TextView tv_price;
    /**
     * Fee from the last successful quote; startPayActivity reads it when building the payment
     * extras.
     */
    private float total_fee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdd_activity_help_take_order);
        // Order matters: initData creates the geocoders and initListener uses them and the views
        // from initView, so moving initListener earlier would dereference null fields.
        initView();
        initData();
        initListener();

    }

    /**
     * On a good result it stores the receiver coordinate and re-quotes; on failure it clears the
     * coordinate, shows a tip, disables submit and resets the price to zero.
     */
    OnGetGeoCoderResultListener receiveAddressListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            if(geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR){
                receiveLatlng = geoCodeResult.getLocation();
                getPriceDataFromNet();
            }else{
                receiveLatlng = null;
                Tips.tipShort("地址输入有误");
                tv_submit.setEnabled(false);
                tv_price.setText("￥0.00");
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // Unlike the forward case, a failed reverse result leaves receiveLatlng unchanged and
            // only resets the price display and submit.
            if(reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR){

                Tips.tipShort("地址输入有误");
                tv_price.setText("￥0.00");
                tv_submit.setEnabled(false);
            }
        }
    };
    /**
     * Mirror of receiveAddressListener for the sender address, updating sendLatlng.
     */
    OnGetGeoCoderResultListener sendAddressListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            if(geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR){
                sendLatlng = geoCodeResult.getLocation();
                getPriceDataFromNet();
            }else{
                sendLatlng = null;
                Tips.tipShort("地址输入有误");
                tv_submit.setEnabled(false);
                tv_price.setText("￥0.00");
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            if(reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR){
                Tips.tipShort("地址输入有误");
                tv_price.setText("￥0.00");
                tv_submit.setEnabled(false);
            }
        }
    };
    private void initListener() {
        iv_back.setOnClickListener(this);
        mSendSearch.setOnGetGeoCodeResultListener(sendAddressListener);
        mReceiveSearch.setOnGetGeoCodeResultListener(receiveAddressListener);
        mEtDeliverAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every text change geocodes the whole current text, so typing three characters
                // issues three requests; each result arrives through sendAddressListener.
                mSendSearch.geocode(new GeoCodeOption().city(PrefUtil.getString("drd_city")).address(editable.toString()));
            }
        });
        mEtReceiverAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mReceiveSearch.geocode(new GeoCodeOption().city(PrefUtil.getString("drd_city")).address(editable.toString()));
            }
        });
        mEtGoodsWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Weight needs no geocoding, so a change re-quotes straight away using the
                // coordinates already held.
                getPriceDataFromNet();
            }
        });

    }


    private void getPriceDataFromNet() {
        // Without both coordinates and some weight text there is nothing to price, so submit stays
        // disabled and no request is made.
        if(sendLatlng == null || receiveLatlng == null || TextUtils.isEmpty(mEtGoodsWeight.getText().toString() )){
            tv_submit.setEnabled(false);
            return;
        }
        sendLatitude = sendLatlng.latitude;
        sendLongitude = sendLatlng.longitude;
        receiveLatitude = receiveLatlng.latitude;
        receiveLongitude = receiveLatlng.longitude;
        // The weight goes to the server as the raw field text, untrimmed.
        SddApis.getPreparePrice(sendLatitude,sendLongitude,receiveLatitude,receiveLongitude,mEtGoodsWeight.getText().toString(),new BaseApiListener<DrdPrepareBean>(this){

            @Override
            public void onSuccess(@NonNull DataResponse<Data<DrdPrepareBean>> model, String content) {
                DrdPrepareBean prepareBean = model.getData().getData();
                if(prepareBean != null){
                    // The text is checked again when the response arrives, because a field may
                    // have been cleared while the request was running even though its coordinate
                    // is still set.
                    if(TextUtils.isEmpty(mEtDeliverAddress.getText().toString()) || TextUtils.isEmpty(mEtReceiverAddress.getText().toString()) || TextUtils.isEmpty(mEtGoodsWeight.getText().toString())){
                        tv_price.setText("￥0.00");
                        tv_submit.setEnabled(false);

                    }else{
                        total_fee = prepareBean.getTotal_fee();
                        // The float is concatenated as is, so a fee of 12.5 shows as "￥12.5".
                        tv_price.setText("￥"+total_fee);
                        tv_submit.setEnabled(true);
                    }

                }else{
                    tv_price.setText("￥0.00");
                    tv_submit.setEnabled(false);
                }

            }

            @Override
            public void onHttpStart() {
                super.onHttpStart();
                // Submit stays disabled while a quote is pending and comes back on only in
                // onSuccess, so an order can't go out with a fee from an earlier quote.
                tv_submit.setEnabled(false);
            }

            @Override
            public void onFailure() {
                super.onFailure();
            }

            @Override
            public void onBeforeHandleResult() {
                super.onBeforeHandleResult();
            }
        });
    }

    private void initData() {
        tv_title.setText("代下单");
        // Both geocoders live until onDestroy, which releases them.
        mSendSearch = GeoCoder.newInstance();
        mReceiveSearch = GeoCoder.newInstance();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        mEtGoodsNumbers = (EditText) findViewById(R.id.et_inputorder_receiver_goodsnumbers);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_price = (TextView) findViewById(R.id.tv_price);
        mEtDeliver = (EditText) findViewById(R.id.et_inputorder_deliver);
        mEtDeliverPhone = (EditText) findViewById(R.id.et_inputorder_deliver_phone);
        mEtDeliverAddress = (EditText) findViewById(R.id.et_inputorder_deliver_address);
        mEtReceiver = (EditText) findViewById(R.id.et_inputorder_receiver);
        mEtReceiverPhone = (EditText) findViewById(R.id.et_inputorder_receiver_phone);
        mEtReceiverAddress = (EditText) findViewById(R.id.et_inputorder_receiver_address);
        mEtGoodsName = (EditText) findViewById(R.id.et_inputorder_goodsname);
        mEtGoodsWeight = (EditText) findViewById(R.id.et_inputorder_receiver_goodsweight);

        // Only submit gets its click listener here; the back arrow's is set in initListener.
        tv_submit.setOnClickListener(this);
    }

    /**
     * Creates the dialog through DialogHelper on first use; later calls reuse it and call show
     * only when it is hidden.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = DialogHelper.showProgressDialog(this, "加载中...");
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Sends the order: the progress dialog appears when the request starts and is dismissed before
     * any result is handled. A reply that is not ok shows the server's resperr text. A successful
     * reply goes on to payment.
     */
    private void upLoad(Map<String, Object> params) {
        SddApis.upLoadInputOrder(params, new BaseApiListener<InputOrderResponse>(this) {
            @Override
            public void onHttpStart() {
               showProgressDialog();

            }


            @Override
            public void onBeforeHandleResult() {
                progressDialog.dismiss();
            }

            @Override
            public void onSuccessButNotOk(DataResponse<Data<InputOrderResponse>> model) {
                super.onSuccessButNotOk(model);
                Tips.tipShort(model.getResperr());
            }

            @Override
            public void onSuccess(@NonNull DataResponse<Data<InputOrderResponse>> model, String content) {
                InputOrderResponse response = model.getData().getData();
                // The response's msg field carries the order number, passed on as ship_id.
                startPayActivity(response.getMsg());
            }
        });
    }

    /**
     * Finishing right after starting payment means going back from PayActivity does not return to
     * this filled-in form.
     */
    private void startPayActivity(String orderNum){
        Intent intent_payment = new Intent(this, PayActivity.class);
        intent_payment.putExtra("ship_id", orderNum);
        intent_payment.putExtra("intent", "help_take_order");
        // The fee is multiplied by 100 and sent as a double, so a 12.5 quote becomes 1250.0.
        intent_payment.putExtra("freight", (double) (total_fee * 100));
        intent_payment.putExtra("merchant", "散件");
        intent_payment.putExtra("settlement", "寄付现结");
        startActivity(intent_payment);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ( requestCode == REQUESTCODE) {
            finish();
        }
    }

    /**
     * Checks the fields in screen order and stops at the first problem with a tip. Text values are
     * trimmed before checking, except goods count, which is trimmed only when stored. Phones must
     * also pass checkPhone. Only a form that passes every check is uploaded.
     */
    private void doCheck() {
        String sender_name = mEtDeliver.getText().toString().trim();
        if (TextUtils.isEmpty(sender_name)) {
            Tips.tipShort("请输入发货人");
            return;
        }
        String sender_tel = mEtDeliverPhone.getText().toString().trim();
        if (TextUtils.isEmpty(sender_tel)) {
            Tips.tipShort("请输入发货电话");
            return;
        }
        if (!checkPhone(sender_tel)) {
            Tips.tipShort("请输入正确的电话号码");
            return;
        }
        String sender_addr = mEtDeliverAddress.getText().toString().trim();
        if (TextUtils.isEmpty(sender_addr)) {
            Tips.tipShort("请输入发货地址");
            return;
        }
        String receiver_name = mEtReceiver.getText().toString().trim();
        if (TextUtils.isEmpty(receiver_name)) {
            Tips.tipShort("请输入收货人姓名");
            return;
        }
        String receiver_tel = mEtReceiverPhone.getText().toString().trim();
        if (TextUtils.isEmpty(receiver_tel)) {
            Tips.tipShort("请输入收货人电话");
            return;
        }
        if (!checkPhone(receiver_tel)) {
            Tips.tipShort("请输入正确的电话号码");
            return;
        }
        String receiver_addr = mEtReceiverAddress.getText().toString().trim();
        if (TextUtils.isEmpty(receiver_addr)) {
            Tips.tipShort("请输入收货地址");
            return;
        }
        String goods_name = mEtGoodsName.getText().toString().trim();
        if (TextUtils.isEmpty(goods_name)) {
            Tips.tipShort("请输入货物名称");
            return;
        }
        String goods_weight = mEtGoodsWeight.getText().toString().trim();
        if (TextUtils.isEmpty(goods_weight)) {
            Tips.tipShort("请输入货物重量");
            return;
        }
        String goods_part = mEtGoodsNumbers.getText().toString();
        if (TextUtils.isEmpty(goods_part)) {
            Tips.tipShort("请输入物品件数");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("sender_name", sender_name);
        params.put("sender_tel", sender_tel);
        params.put("sender_addr", sender_addr);
        params.put("receiver_name", receiver_name);
        params.put("receiver_tel", receiver_tel);
        params.put("receiver_addr", receiver_addr);
        params.put("goods_name", goods_name);
        params.put("goods_weight", goods_weight);
        params.put("goods_numbers", goods_part.trim());
        // These three values are fixed constants sent with every order, not read from the form.
        params.put("origin", "7");
        params.put("m_id", "0");
        params.put("pay_ment", "0");

        upLoad(params);
    }

    private boolean checkPhone(String phone) {
        // String.matches must match the whole input. Accepted forms are 11 digits ("13800138000"),
        // 7–8 digits, or a 3–4 digit area code with a dash and 7–8 digits ("010-12345678"). The
        // dashed form may also carry a dash and a 1–4 digit extension ("010-12345678-123"), as may
        // a bare 7–8 digit number.
        String PHONE_REG = "((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)";
        // A null phone returns false instead of being matched.
        if (phone != null && phone.matches(PHONE_REG)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        // Submit only validates here; the upload starts from doCheck once every field passes.
        if (view.getId() == R.id.tv_submit) {
            // 检测输入无误之后，发起网络请求
            doCheck();
        } else if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both geocoders created in initData.
        mSendSearch.destroy();
        mReceiveSearch.destroy();
    }
}
