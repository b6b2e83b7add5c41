/*
 * Shows a waybill for the courier to confirm before pickup. It loads the order named by the
 * "ship_id" extra, fills the read-only sender fields and the editable receiver and goods fields,
 * then lets the courier submit. Editing the weight or the receiver address asks the server for a
 * new freight quote, and a shared sequence counter makes only the latest quote update the price
 * and the submit button. Submitting checks the fields, saves them, then branches on the settlement
 * text: "月结" sends the collection request directly, while "寄付现结" opens PayActivity. The
 * order-info, save and collection requests show the one shared progress dialog when they start and
 * dismiss it in onBeforeHandleResult.
 */
package net.belmelor.kfwknight.drd.pay;

import android.app.Dialog;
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

import java.util.Map;

import net.belmelor.baselib.network.listener.BaseApiListener;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.drd.api.SddApis;
import net.belmelor.kfwknight.drd.bean.DrdOrderInfoBean;
import net.belmelor.kfwknight.drd.bean.DrdPutOrderInfoBean;
import net.belmelor.kfwknight.drd.bean.DrdUpdatePriceBean;
import net.belmelor.kfwknight.drd.guide.Intents;
import net.belmelor.kfwknight.drd.utils.FinishActivityUtils;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.utils.DialogHelper;

/**
 * The caller gets RESULT_CODE_FAIL with pay_result "fail" when the back icon is pressed. It gets
 * RESULT_CODE_SUCCESS with pay_result "success" when a collection succeeds in "mul" mode.
 */
public class WayBillInfoActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_order_id;
    private TextView tv_merchant;
    private TextView tv_deliver;
    private TextView tv_deliver_phone;
    private TextView tv_deliver_addr;
    private EditText et_receive;
    private EditText et_receive_phone;
    private EditText et_receive_addr;
    private EditText et_good_name;
    private EditText et_good_weight;
    private EditText et_good_amount;
    private TextView tv_pay_way;
    private TextView tv_price;
    private TextView tv_submit;
    /**
     * Read from the "ship_id" extra. It is sent with every request and is also the key looked up
     * in the collection response map.
     */
    private String ship_id;
    /**
     * Created on the first showProgressDialog call and reused after that. The dismiss calls in
     * onBeforeHandleResult expect it to exist, so the same request's onHttpStart must already have
     * run.
     */
    private ProgressDialog progressDialog;
    /**
     * The "intent" extra. The value "mul" makes a successful collection return to the caller; any
     * other value opens the order detail page. It is also passed on to PayActivity.
     */
    private String intentExtra;
    /**
     * Shared by both text watchers. Each edit increments it and captures the new value, and a
     * callback whose captured value no longer matches does nothing. Example: typing "1" and then
     * "12" sends requests 1 and 2, so a late reply to request 1 cannot overwrite the price from
     * request 2.
     */
    private int priceRequestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdd_activity_way_billinfo);
        Intent intent = getIntent();
        ship_id = intent.getStringExtra("ship_id");
        intentExtra = intent.getStringExtra("intent");
        // Views must be found before initData writes the title and order id, and before
        // initListener attaches the click handlers.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    private void initEditTextWatcher() {
        et_good_weight.addTextChangedListener(new MyWeightTextWatcher());
        et_receive_addr.addTextChangedListener(new MyAddrTextWatcher());
    }

    private void initData() {

        tv_title.setText("运单信息确认");
        tv_order_id.setText(ship_id);

        // The request is asynchronous, so the remaining fields are filled later by setData.
        getOrderInfoDataFromNet();
    }

    private void getOrderInfoDataFromNet() {
         SddApis.getOrderInfo(ship_id, new BaseApiListener<DrdOrderInfoBean>(this) {
             @Override
             public void onSuccess(@NonNull DataResponse<Data<DrdOrderInfoBean>> response, String responseJson) {
                 DrdOrderInfoBean orderInfoBean = response.getData().getData();
                 // When the data is null the fields stay empty and the watchers are never
                 // attached, so later edits do not ask for a new quote.
                 if (orderInfoBean!=null){
                     setData(orderInfoBean);
                 }
             }

             @Override
             public void onHttpStart() {
                 super.onHttpStart();
                 showProgressDialog();
             }

             //网络失败
             @Override
             public void onFailure() {
                 super.onFailure();
             }

             //成功但错误
             @Override
             public void onSuccessButNotOk(DataResponse<Data<DrdOrderInfoBean>> model) {
                 super.onSuccessButNotOk(model);
                 // isFinish is true here, so confirming the dialog closes the screen, because no
                 // order was loaded to confirm.
                 showReceiveFailDialog(model.getResperr(), true);
             }

             @Override
             public void onBeforeHandleResult() {
                 super.onBeforeHandleResult();
                 progressDialog.dismiss();
             }
         });
    }

    private void setData(DrdOrderInfoBean orderInfoBean) {
        tv_merchant.setText(orderInfoBean.getMerchant());
        tv_deliver.setText(orderInfoBean.getSender_name());
        tv_deliver_phone.setText(orderInfoBean.getSender_tel());
        tv_deliver_addr.setText(orderInfoBean.getSender_addr());
        et_receive.setText(orderInfoBean.getReceiver_name());
        et_receive_phone.setText(orderInfoBean.getReceiver_tel());
        et_receive_addr.setText(orderInfoBean.getReceiver_addr());
        et_good_name.setText(orderInfoBean.getGoods_name());
        // Appending "" turns the numeric weight and count into text for the EditTexts.
        et_good_weight.setText(orderInfoBean.getGoods_weight() + "");
        et_good_amount.setText(orderInfoBean.getGoods_numbers() + "");
        tv_pay_way.setText(orderInfoBean.getSettlement());
        // The freight is shown divided by 100 with a ￥ prefix; the watchers use the same scaling.
        tv_price.setText("￥" + ((orderInfoBean.getFreight() / 100) + ""));
        //设置重量和地址监听
        initEditTextWatcher();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_order_id = (TextView) findViewById(R.id.tv_order_id);
        tv_merchant = (TextView) findViewById(R.id.tv_merchant);
        tv_deliver = (TextView) findViewById(R.id.tv_deliver);
        tv_deliver_phone = (TextView) findViewById(R.id.tv_deliver_phone);
        tv_deliver_addr = (TextView) findViewById(R.id.tv_deliver_addr);
        et_receive = (EditText) findViewById(R.id.et_receive);
        et_receive_phone = (EditText) findViewById(R.id.et_receive_phone);
        et_receive_addr = (EditText) findViewById(R.id.et_receive_addr);
        et_good_name = (EditText) findViewById(R.id.et_good_name);
        et_good_weight = (EditText) findViewById(R.id.et_good_weight);
        et_good_amount = (EditText) findViewById(R.id.et_good_amount);
        tv_pay_way = (TextView) findViewById(R.id.tv_pay_way);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_submit = (TextView) findViewById(R.id.tv_submit);


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            Intent intent = new Intent();
            intent.putExtra("pay_result", "fail");
            // Leaving by the back icon always reports a failed result to the caller.
            setResult(Intents.RESULT_CODE_FAIL, intent);
            finish();
        } else if (v.getId() == R.id.tv_submit) {
            checkInfo();
        }
    }

    /**
     * 信息核实
     */
    private void checkInfo() {
        // Checks stop at the first empty field, so only one tip appears. Example: the receiver is
        // filled but the phone is empty, so "收货电话不能为空" is shown and nothing else is checked.
        if (TextUtils.isEmpty(et_receive.getText().toString())) {
            Tips.tipShort("收货人不能为空");
        } else if (TextUtils.isEmpty(et_receive_phone.getText().toString())) {
            Tips.tipShort("收货电话不能为空");
        } else if (TextUtils.isEmpty(et_receive_addr.getText().toString())) {
            Tips.tipShort("收货地址不能为空");
        } else if (TextUtils.isEmpty(et_good_name.getText().toString())) {
            Tips.tipShort("物品名称不能为空");
        } else if (TextUtils.isEmpty(et_good_weight.getText().toString())) {
            Tips.tipShort("物品重量不能为空");
        } else if (TextUtils.isEmpty(et_good_amount.getText().toString())) {
            Tips.tipShort("物品件数不能为空");
        } else if (tv_pay_way.getText().toString().equals("月结") || tv_pay_way.getText().toString().equals("寄付现结")
                ) {
            putOrderInfoToNet();
        }
    }

    /**
     * 修改运单信息，月结需要 接收
     */
    private void putOrderInfoToNet() {
        String receiver_name = et_receive.getText().toString();
        String receiver_addr = et_receive_addr.getText().toString();
        String receiver_tel = et_receive_phone.getText().toString();
        String goods_name = et_good_name.getText().toString();
        String goods_numbers = et_good_amount.getText().toString();
        String goods_weight = et_good_weight.getText().toString();
        // Weight and count are sent as the raw text from the fields; they are not parsed here.
        SddApis.putOrderInfo(ship_id, receiver_name, receiver_addr, receiver_tel, goods_name, goods_weight, goods_numbers, new BaseApiListener<DrdPutOrderInfoBean>(this) {
            @Override
            public void onSuccess(@NonNull DataResponse<Data<DrdPutOrderInfoBean>> response, String responseJson) {
                DrdPutOrderInfoBean drdPutOrderInfoBean = response.getData().getData();
                // The settlement label is read again when the response arrives, and it picks the
                // next step.
                if (tv_pay_way.getText().toString().equals("月结")) {
                    // Passes the freight divided by 100, the same scaling used for the price
                    // display.
                    collectMaterials(drdPutOrderInfoBean.getFreight() / 100);
                } else if (tv_pay_way.getText().toString().equals("寄付现结")) {
                    // PayActivity receives the freight from this response without the division by
                    // 100.
                    startPayActivity(drdPutOrderInfoBean);
                }
            }

            @Override
            public void onHttpStart() {
                super.onHttpStart();
                showProgressDialog();
            }

            //网络失败
            @Override
            public void onFailure() {
                super.onFailure();
            }

            //成功但错误
            @Override
            public void onSuccessButNotOk(DataResponse<Data<DrdPutOrderInfoBean>> model) {
                super.onSuccessButNotOk(model);
                // A save error only shows a tip; the screen stays open so the courier can edit and
                // submit again.
                Tips.tipShort(model.getResperr());
            }

            @Override
            public void onBeforeHandleResult() {
                super.onBeforeHandleResult();
                progressDialog.dismiss();
            }
        });
    }

    private void startPayActivity(DrdPutOrderInfoBean drdPutOrderInfoBean) {
        double freight = drdPutOrderInfoBean.getFreight();
        String merchant = drdPutOrderInfoBean.getMerchant();
        // This local ship_id comes from the save response and hides the field for the extras
        // below.
        String ship_id = drdPutOrderInfoBean.getShip_id();
        String settlement = drdPutOrderInfoBean.getSettlement();
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("freight", freight);
        intent.putExtra("merchant", merchant);
        intent.putExtra("ship_id", ship_id);
        intent.putExtra("settlement", settlement);
        // Passes the same "intent" mode on, so PayActivity can tell the two modes apart.
        intent.putExtra("intent", intentExtra);
        startActivity(intent);
        // Registers this activity with FinishActivityUtils. It is not finished here, so it stays
        // on the back stack under PayActivity.
        FinishActivityUtils.addActivity(WayBillInfoActivity.this);
    }


    private void collectMaterials(double freight) {
        // The weight text must parse as a double. checkInfo only guarantees it is non-empty, so
        // text that does not parse is reported and nothing is sent.
        double goods_weight;
        try {
            // Example: "2.5" gives 2.5. Text such as "abc" shows the format tip and returns before
            // any request is sent.
            goods_weight = Double.parseDouble(et_good_weight.getText().toString());
        } catch (NumberFormatException e) {
            Tips.tipShort("物品重量格式不正确");
            return;
        }
        SddApis.receivedOrder(ship_id, goods_weight, freight, new BaseApiListener<Map<String, String>>(this) {
            @Override
            public void onHttpStart() {
                // Uses the same shared progress dialog as the other requests.
                showProgressDialog();
            }

            @Override
            public void onBeforeHandleResult() {
                progressDialog.dismiss();
            }

            @Override
            public void onSuccessButNotOk(DataResponse<Data<Map<String, String>>> model) {
                super.onSuccessButNotOk(model);
                Tips.tipShort(model.getResperr());
            }

            @Override
            public void onSuccess(@NonNull DataResponse<Data<Map<String, String>>> response, String responseJson) {

                Map<String, String> data = response.getData().getData();
                // A key equal to this ship_id means the collection failed for this order, and its
                // value is shown as the reason. An empty map, a missing key or null data is
                // treated as success.
                if (data != null && data.containsKey(ship_id)) {
                    // isFinish is false, so the screen stays open and the courier can correct the
                    // fields and submit again.
                    showReceiveFailDialog(data.get(ship_id), false);
                } else {
                    showReceiveSuccessDialog();
                }

            }

            @Override
            public String getHttpTaskName() {
                // Label this request passes to the base listener.
                return "当日达 - 揽收";
            }
        });
    }

    private void showProgressDialog() {
        // The dialog is created once and shown again on later calls, so every request shares it.
        if (progressDialog == null) {
            progressDialog = DialogHelper.showProgressDialog(this, "加载中...");
        } else {
            progressDialog.show();
        }
    }

    private void showReceiveSuccessDialog() {
        new PayConmmonDialog(this, R.style.sdd_dialog, new PayConmmonDialog.OnSureListener() {
            @Override
            public void onSureClick(Dialog dialog) {
                dialog.dismiss();
                // In "mul" mode a successful collection returns to the caller. In any other mode
                // it opens the order detail page.
                if (intentExtra.equals("mul")) {
                    Intent intent = new Intent();
                    intent.putExtra("pay_result", "success");
                    setResult(Intents.RESULT_CODE_SUCCESS, intent);
                    finish();
                } else {
                    //跳至订单详情页
                    Intent intent = new Intent(WayBillInfoActivity.this, NewPageActivity.class);
                    // Route and display extras that NewPageActivity reads to show the order detail
                    // for this ship_id.
                    intent.putExtra("fragment.route.path", "/samedaydone/orderDetail");
                    intent.putExtra("intent_right_print", "未连接");
                    intent.putExtra("intent_show_right_print", true);
                    intent.putExtra("intent_show_title", true);
                    intent.putExtra("intent_title", "运单详情");
                    intent.putExtra("ship_id", ship_id);
                    intent.putExtra("skip", 1);
                    startActivity(intent);
                    // Finishing here means pressing back from the detail page does not return to
                    // this confirmation screen.
                    finish();
                }

            }
        }, R.drawable.sdd_pay_success, "揽收成功").show();
    }

    private void showReceiveFailDialog(String reason, final boolean isFinish) {
        new PayConmmonDialog(this, R.style.sdd_dialog, new PayConmmonDialog.OnSureListener() {
            @Override
            public void onSureClick(Dialog dialog) {
                dialog.dismiss();
                // Only the order-load failure closes the screen. A failed collection keeps it
                // open.
                if (isFinish) {
                    finish();
                }
            }
        }, R.drawable.sdd_pay_fail, "揽收失败" + "\n\n" + reason).show();
    }

    /**
     * Asks for a new quote when the weight text changes, sending the field name "weight" with the
     * new text.
     */
    public class MyWeightTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The captured seq marks this request as the newest. Any later weight or address edit
            // makes it stale.
            final int seq = ++priceRequestSeq;
            // The text is sent as typed, and it can be empty if the field was cleared.
            SddApis.postOrderPrice(ship_id, "weight", s.toString(), new BaseApiListener<DrdUpdatePriceBean>(WayBillInfoActivity.this) {
                @Override
                public void onSuccess(@NonNull DataResponse<Data<DrdUpdatePriceBean>> response, String responseJson) {
                    // A stale reply is ignored so it cannot overwrite the price of a newer edit.
                    if (seq != priceRequestSeq) {
                        return;
                    }
                    DrdUpdatePriceBean drdUpdatePriceBean = response.getData().getData();
                    // Both fields are checked when the reply arrives, not when the request was
                    // sent. Clearing either field while the request is running therefore gives
                    // ￥0.00 and a disabled submit button.
                    if (drdUpdatePriceBean != null && !TextUtils.isEmpty(et_receive_addr.getText().toString()) && !TextUtils.isEmpty(et_good_weight.getText().toString())) {
                        double freight = drdUpdatePriceBean.getFreight();
                        // freight is a double, so 1250 from the server displays as "￥12.5".
                        tv_price.setText("￥" + (freight / 100 + ""));
                        tv_submit.setEnabled(true);

                    } else {
                        tv_price.setText("￥0.00");
                        tv_submit.setEnabled(false);
                    }

                }

                @Override
                public void onHttpStart() {
                    super.onHttpStart();
                    // Submit is disabled as each request starts, whatever its seq. Only a
                    // successful latest reply turns it back on.
                    tv_submit.setEnabled(false);

                }

                //网络失败
                @Override
                public void onFailure() {
                    // A network failure adds nothing beyond the base handling, so submit stays
                    // disabled until a later edit gets a successful quote.
                    super.onFailure();
                }

                //成功但错误
                @Override
                public void onSuccessButNotOk(DataResponse<Data<DrdUpdatePriceBean>> model) {
                    super.onSuccessButNotOk(model);
                    // A stale error is ignored so its tip and reset do not override a newer quote.
                    if (seq != priceRequestSeq) {
                        return;
                    }
                    Tips.tipShort(model.getResperr());
                    tv_price.setText("￥0.00");
                    tv_submit.setEnabled(false);
                }

                @Override
                public void onBeforeHandleResult() {
                    super.onBeforeHandleResult();
                    if (seq != priceRequestSeq) {
                        return;
                    }
                    // For the latest request this resets the price and disables submit. In this
                    // watcher only onSuccess turns submit back on.
                    tv_price.setText("￥0.00");
                    tv_submit.setEnabled(false);
                }
            });
        }
    }

    /**
     * Works like the weight watcher but sends the field name "addr" with the receiver address.
     * Because it shares the counter, an address edit also makes any pending weight quote stale.
     */
    public class MyAddrTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            final int seq = ++priceRequestSeq;
            SddApis.postOrderPrice(ship_id, "addr", s.toString(), new BaseApiListener<DrdUpdatePriceBean>(WayBillInfoActivity.this) {
                @Override
                public void onSuccess(@NonNull DataResponse<Data<DrdUpdatePriceBean>> response, String responseJson) {
                    if (seq != priceRequestSeq) {
                        return;
                    }
                    DrdUpdatePriceBean drdUpdatePriceBean = response.getData().getData();
                    if (drdUpdatePriceBean != null && !TextUtils.isEmpty(et_receive_addr.getText().toString()) && !TextUtils.isEmpty(et_good_weight.getText().toString())) {
                        double freight = drdUpdatePriceBean.getFreight();
                        tv_price.setText("￥" + (freight / 100 + ""));
                        tv_submit.setEnabled(true);

                    } else {
                        tv_price.setText("￥0.00");
                        tv_submit.setEnabled(false);
                    }

                }

                @Override
                public void onHttpStart() {
                    super.onHttpStart();
                    tv_submit.setEnabled(false);

                }

                //网络失败
                @Override
                public void onFailure() {
                    super.onFailure();
                }

                //成功但错误
                @Override
                public void onSuccessButNotOk(DataResponse<Data<DrdUpdatePriceBean>> model) {
                    super.onSuccessButNotOk(model);
                    if (seq != priceRequestSeq) {
                        return;
                    }
                    Tips.tipShort(model.getResperr());
                    tv_price.setText("￥0.00");
                    tv_submit.setEnabled(false);
                }

                @Override
                public void onBeforeHandleResult() {
                    // Unlike the weight watcher, this does not reset the price or the submit
                    // button.
                    super.onBeforeHandleResult();
                }
            });
        }
    }
}
