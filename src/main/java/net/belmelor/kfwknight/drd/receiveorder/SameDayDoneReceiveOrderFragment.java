/*
 * Lets the user accept ("揽收") a same-day order. It reads the order id from the hosting activity's
 * intent and fetches the order detail to fill the sender, receiver, weight and freight views. On
 * submit it checks the two numeric fields and posts them. ship_id is set in onCreate before
 * onInitView shows it and before onActivityCreated starts the detail request; the detail response
 * may then replace it, and submit sends that value. isSubmitting is shared by submit and its
 * request callback so that a second submission is blocked while one is running.
 */
package net.belmelor.kfwknight.drd.receiveorder;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.Map;

import net.belmelor.baselib.dialog.ProgressAlert;
import net.belmelor.baselib.network.listener.BaseApiListener;
import net.belmelor.baselib.utils.InputTools;
import net.belmelor.baselib.utils.Strings;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.drd.api.SddApis;
import net.belmelor.kfwknight.drd.bean.SddTaskDetail;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.base.BaseFragment;

/**
 * 当日达的接单
 */
@Route(path = "/samedaydone/orderReceive")
public class SameDayDoneReceiveOrderFragment extends BaseFragment {

    /**
     * Order id. It starts as the intent extra "ship_id" and is overwritten by the id in the detail
     * response; it stays null if the extra is absent.
     */
    private String ship_id;

    private TextView tvShipId, tvSenderAddr, tvSenderName, tvSenderTel,
            tvReceiverAddr, tvReceiverName, tvReceiverTel;
    private EditText etGoodsWeight;
    private EditText etFreight;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ship_id = getActivity().getIntent().getStringExtra("ship_id");
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.sdd_fragment_order_receive;
    }

    @Override
    protected void onInitView(View rootView) {
        tvShipId = rootView.findViewById(R.id.tv_ship_id);
        tvSenderAddr = rootView.findViewById(R.id.tv_sender_addr);
        tvSenderName = rootView.findViewById(R.id.tv_sender_name);
        tvSenderTel = rootView.findViewById(R.id.tv_sender_tel);
        tvReceiverAddr = rootView.findViewById(R.id.tv_receiver_addr);
        tvReceiverName = rootView.findViewById(R.id.tv_receiver_name);
        tvReceiverTel = rootView.findViewById(R.id.tv_receiver_tel);

        etGoodsWeight = rootView.findViewById(R.id.et_goods_weight);
        etFreight = rootView.findViewById(R.id.et_freight);
        // The fragment itself is the click listener, and onClick reacts only to tv_submit.
        rootView.findViewById(R.id.tv_submit).setOnClickListener(this);

        // Shows the intent's id at once; setShipInfoDetail replaces this text when the detail
        // arrives.
        tvShipId.setText("订单号 " + ship_id);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // The title is set only when the host is a NewPageActivity; other hosts keep their own
        // title.
        if (activity instanceof NewPageActivity)
            ((NewPageActivity) activity).setTitleText("揽收");
        getShipInfo();
    }

    private void getShipInfo() {
        // The progress dialog is kept in the anonymous listener's field so the instance shown in
        // onHttpStart is the one dismissed in onBeforeHandleResult, before the result is handled.
        SddApis.getTaskDetail(ship_id, new BaseApiListener<SddTaskDetail>(getActivity()) {

            private ProgressAlert progressAlert;

            @Override
            public void onHttpStart() {
                progressAlert = ProgressAlert.show(SameDayDoneReceiveOrderFragment.this.getActivity());
            }

            @Override
            public void onBeforeHandleResult() {
                ProgressAlert.dismiss(progressAlert);
            }

            @Override
            public String getHttpTaskName() {
                return "当日达 - 订单详情";
            }

            @Override
            public void onSuccess(@NonNull DataResponse<Data<SddTaskDetail>> response, String responseJson) {
                // Unwraps the two Data layers; a null inner payload is ignored by
                // setShipInfoDetail.
                setShipInfoDetail(response.getData().getData());
            }
        });
    }

    private void setShipInfoDetail(SddTaskDetail data) {
        if (data != null) {
            // Taking the server's id means submit sends the same id the header shows.
            ship_id = data.getShip_id();
            tvShipId.setText(Strings.format("订单号 %s", data.getShip_id()));
            tvReceiverAddr.setText(data.getReceiver_addr());
            tvReceiverName.setText(data.getReceiver_name());
            tvReceiverTel.setText(data.getReceiver_tel());
            tvSenderAddr.setText(data.getSender_addr());
            tvSenderName.setText(data.getSender_name());
            tvSenderTel.setText(data.getSender_tel());

            // Weight and freight are prefilled as two-decimal strings so the user can accept or
            // edit them; the cursor is moved to the end of the weight text.
            etGoodsWeight.setText(Strings.to2Decimal(data.getGoods_weight()));
            etGoodsWeight.setSelection(etGoodsWeight.getText().length());
            etFreight.setText(Strings.to2Decimal(data.getFreight()));
        }
    }


    private void submit() {
        // Re-entry guard: taps while a submission is running do nothing.
        if (isSubmitting)
            return;

        String goodsWeightString = etGoodsWeight.getText().toString().trim();
        if (Strings.isEmpty(goodsWeightString)) {
            Tips.tipShort("请输入物品重量");
            return;
        }
        double goodsWeight;
        try {
            // Double.valueOf accepts forms such as "12.5" or "1e2" (giving 100.0), so only empty
            // or unparsable text is rejected; zero and negative values pass.
            goodsWeight = Double.valueOf(goodsWeightString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Tips.tipShort("请输入正确的重量");
            return;
        }

        String freightString = etFreight.getText().toString().trim();
        if (Strings.isEmpty(freightString)) {
            Tips.tipShort("请输入配送费");
            return;
        }

        double freight;
        try {
            freight = Double.valueOf(freightString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Tips.tipShort("请输入正确的金额");
            return;
        }

        // Set only after both fields are valid, so a failed check never leaves the flag stuck.
        isSubmitting = true;

        SddApis.receivedOrder(ship_id, goodsWeight, freight, new BaseApiListener<Map<String, String>>(getActivity()) {

            private ProgressAlert progressAlert;

            @Override
            public void onHttpStart() {
                progressAlert = ProgressAlert.show(SameDayDoneReceiveOrderFragment.this.getActivity());
            }

            @Override
            public void onBeforeHandleResult() {
                // Cleared before the result is handled, so the user can submit again after any
                // response.
                isSubmitting = false;
                ProgressAlert.dismiss(progressAlert);
            }

            @Override
            public void onSuccess(@NonNull DataResponse<Data<Map<String, String>>> response, String responseJson) {
                Map<String, String> data = response.getData().getData();
                // The response map is keyed by order id. If it holds the current ship_id, that
                // value is shown and the page stays open; for example {"S1": "text"} with ship_id
                // "S1" shows "text". Otherwise the page reports success, returns RESULT_OK and
                // finishes.
                if (data != null && data.containsKey(ship_id))
                    Tips.tipLong(data.get(ship_id));
                else {
                    Tips.tipShort("操作成功");
                    FragmentActivity activity = SameDayDoneReceiveOrderFragment.this.getActivity();
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }

            @Override
            public String getHttpTaskName() {
                return "当日达 - 揽收";
            }
        });
    }

    /**
     * True from the start of a receivedOrder request until its result arrives.
     */
    private boolean isSubmitting;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_submit) {
            // Hides the soft keyboard before validating and submitting.
            InputTools.hideKeyboard(v);
            submit();
        }
    }
}
