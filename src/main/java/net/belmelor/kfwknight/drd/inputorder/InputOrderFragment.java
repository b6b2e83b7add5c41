/*
 * Order-entry form that submits a delivery order on behalf of a sender. A click on the submit view
 * runs doCheck, which validates the fields in screen order and stops at the first empty or badly
 * formed one with a short tip. Once all fields pass, it builds a parameter map and hands it to
 * upLoad, which posts it through SddApis and shows a progress alert while the request runs. On
 * success, the server's message is passed as the order number to InputOrderResultActivity. When
 * that activity returns for REQUESTCODE, the hosting activity is finished, which ends the whole
 * flow.
 */
package net.belmelor.kfwknight.drd.inputorder;

import android.content.Intent;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.belmelor.baselib.dialog.ProgressAlert;
import net.belmelor.baselib.network.listener.BaseApiListener;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.drd.api.SddApis;
import net.belmelor.kfwknight.drd.bean.InputOrderResponse;
import net.belmelor.kfwknight.ui.base.BaseFragment;

public class InputOrderFragment extends BaseFragment {
    public static final String TITLE = "代下单";
    /**
     * Request code that onActivityResult uses to recognise the return from the result page.
     */
    private static final int REQUESTCODE = 100;
    private static final int CLOSE_ACTIVITY = 200;
    private EditText mEtDeliver, mEtDeliverPhone, mEtDeliverAddress;
    private EditText mEtReceiver, mEtReceiverPhone, mEtReceiverAddress;
    private EditText mEtGoodsName, mEtGoodsWeight, mEtGoodsNumbers;
    private TextView tv_price;
    private TextView tv_submit;


    @Override
    protected int getContentLayoutID() {
        return R.layout.sdd_fragment_input_order;
    }

    @Override
    protected void onInitView(View rootView) {
        mEtGoodsNumbers = (EditText) rootView.findViewById(R.id.et_inputorder_receiver_goodsnumbers);
        tv_submit = (TextView) rootView.findViewById(R.id.tv_submit);
        tv_price = (TextView) rootView.findViewById(R.id.tv_price);
        mEtDeliver = (EditText) rootView.findViewById(R.id.et_inputorder_deliver);
        mEtDeliverPhone = (EditText) rootView.findViewById(R.id.et_inputorder_deliver_phone);
        mEtDeliverAddress = (EditText) rootView.findViewById(R.id.et_inputorder_deliver_address);
        mEtReceiver = (EditText) rootView.findViewById(R.id.et_inputorder_receiver);
        mEtReceiverPhone = (EditText) rootView.findViewById(R.id.et_inputorder_receiver_phone);
        mEtReceiverAddress = (EditText) rootView.findViewById(R.id.et_inputorder_receiver_address);
        mEtGoodsName = (EditText) rootView.findViewById(R.id.et_inputorder_goodsname);
        mEtGoodsWeight = (EditText) rootView.findViewById(R.id.et_inputorder_receiver_goodsweight);
        // The fragment itself handles the click, which onClick routes to doCheck by view id.
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                doCheck();
                break;
        }
    }

    /**
     * 提交之前的数据验证
     */
    private void doCheck() {
        // Text is trimmed before the emptiness check, so a field holding only spaces counts as
        // empty.
        String sender_name = mEtDeliver.getText().toString().trim();
        if (TextUtils.isEmpty(sender_name)) {
            Tips.tipShort("请输入发货人");
            return;
        }
        String sender_tel = mEtDeliverPhone.getText().toString().trim();
        if (TextUtils.isEmpty(sender_tel)) {
            Tips.tipShort("请输入发货电话");
            return;
        } else {
            // The phone is format-checked only after it is known to be non-empty, so each failure
            // gets its own tip.
            if (!checkPhone(sender_tel)) {
                Tips.tipShort("请输入正确的电话号码");
                return;
            }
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
        } else {
            if (!checkPhone(receiver_tel)) {
                Tips.tipShort("请输入正确的电话号码");
                return;
            }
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
        String goods_numbers = mEtGoodsNumbers.getText().toString();
        if (TextUtils.isEmpty(goods_numbers)) {
            Tips.tipShort("请输入物品件数");
            return;
        }

        // Keys are the request field names; the last three entries are fixed values sent with
        // every order.
        Map<String, Object> params = new HashMap<>();
        params.put("sender_name", sender_name);//发货人
        params.put("sender_tel", sender_tel);//发货人电话
        params.put("sender_addr", sender_addr);//发货人地址
        params.put("receiver_name", receiver_name);//收货人
        params.put("receiver_tel", receiver_tel);//收货人电话
        params.put("receiver_addr", receiver_addr);//收货地址
        params.put("goods_name", goods_name);//物品名称
        params.put("goods_weight", goods_weight);//物品重量
        params.put("goods_numbers", goods_numbers.trim());//物品件数
        params.put("origin", "7");   //订单来源
        params.put("m_id", "0");  //填0
        params.put("pay_ment", "0");//支付状态
        upLoad(params);

    }

    //检查手机号码是否输入正确
    private boolean checkPhone(String phone) {
        // matches() needs the whole string to fit one alternative: 11 digits ("13800138000"), 7 or
        // 8 digits, a 3 or 4 digit area code with a dash and 7 or 8 digits ("010-12345678"), or
        // either of those followed by a dash and a 1 to 4 digit extension ("0571-1234567-12").
        // "12345" and "138 0013 8000" fail.
        String PHONE_REG = "((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)";
        return phone != null && phone.matches(PHONE_REG);
    }

    private void upLoad(Map<String, Object> params) {
        // The listener is bound to the hosting activity, and its callbacks below share the
        // progressAlert field.
        SddApis.upLoadInputOrder(params, new BaseApiListener<InputOrderResponse>(getActivity()) {
            private ProgressAlert progressAlert;

            @Override
            public void onHttpStart() {
                // The alert created at request start is stored so that onBeforeHandleResult can
                // dismiss that same instance.
                progressAlert = ProgressAlert.show(InputOrderFragment.this.getActivity());
            }

            @Override
            public void onBeforeHandleResult() {
                ProgressAlert.dismiss(progressAlert);
            }

            @Override
            public void onSuccess(@NonNull DataResponse<Data<InputOrderResponse>> response, String responseJson) {
                // The payload sits inside two Data wrappers, and its message text is what the
                // result page shows as the order number.
                InputOrderResponse orderResponse = response.getData().getData();
                startResultActivity(orderResponse.getMsg());
            }
        });
    }


    /**
     * 启动Result页面
     */
    private void startResultActivity(String orderNum) {
        Intent intent = new Intent(getActivity(), InputOrderResultActivity.class);
        // This key matches InputOrderResultActivity.ORDERNUM, which the result page reads in
        // onCreate.
        intent.putExtra("orderNum", orderNum);
        startActivityForResult(intent, REQUESTCODE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so leaving the result page by either its back button or
        // its back arrow finishes the host activity.
        if (requestCode == REQUESTCODE) {
            getActivity().finish();
        }
    }

}
