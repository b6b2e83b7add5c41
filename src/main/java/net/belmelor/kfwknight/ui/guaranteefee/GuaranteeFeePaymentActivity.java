/*
 * Lets the user pay the deposit online. On creation it requests the deposit amount and tips text
 * from the server and fills them in when the response arrives. The user picks the wx or alipay
 * channel by tapping a row or its checkbox; the pay button then checks that a channel is chosen
 * and asks the server for a charge for that channel. The charge string goes to
 * AppUtils.startPayment, and onActivityResult handles the outcome. On success it opens
 * GuaranteeFeePaySucceedActivity with the amount and tips and closes this screen. payInProgress
 * holds off duplicate charge requests while one is running.
 */
package net.belmelor.kfwknight.ui.guaranteefee;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pingplusplus.android.Pingpp;

import java.util.List;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.AddPayBean;
import net.belmelor.kfwknight.bean.CourierDeposit;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.global.FdConstant;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.base.BaseActivity;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.DialogUtils;

public class GuaranteeFeePaymentActivity extends BaseActivity {

    private TextView titleView;
    private ImageView backView;
    private TextView inviteRecordView;

    private TextView amountView;
    private RelativeLayout wxLayout;
    private ImageView wxCheckBox;

    private ImageView alipayCheckBox;
    private RelativeLayout alipayLayout;
    private TextView tipsView;
    private TextView payButton;

    //充值方式
    private int selectedChannelIndex;
    private String channel;
    private int amount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guaranteefee_payment);
        initViews();
        initTitleBar();
        // The response arrives asynchronously, so amount stays 0 until loadDeposit's callback sets
        // it.
        loadDeposit();
    }

    private void pay() {
        // No channel is selected when the screen opens, so tapping pay only shows a toast until a
        // channel is picked.
        if (!wxCheckBox.isSelected() && !alipayCheckBox.isSelected()) {
            ToastHelper.showDefault("请选择支付方式");
            return;
        }
        requestCharge();
    }

    /**
     * 获取保证金数据
     */
    private void loadDeposit() {
        ApiService.depositCourier(new BaseResponseCallback<DataResponse<CourierDeposit>>(this) {

            @Override
            protected void onSuccess(DataResponse<CourierDeposit> result, String message) {
                if (result != null && result.getData() != null) {
                    CourierDeposit amount = result.getData();
                    // Integer division drops any remainder, so a depositAmount of 30050 gives 300.
                    GuaranteeFeePaymentActivity.this.amount = amount.getDepositAmount() / 100;
                    setAmountText(amountView, GuaranteeFeePaymentActivity.this.amount + "元");
                    List<CourierDeposit.DepositInfo> infos = amount.getInfos();
                    showDepositInfos(infos);
                }
            }
        });
    }

    private void initTitleBar() {
        backView = ((ImageView) findViewById(R.id.iv_back));
        titleView = ((TextView) findViewById(R.id.tv_title));
        inviteRecordView = ((TextView) findViewById(R.id.tv_invite_record));
        backView.setOnClickListener(this);
        titleView.setText("在线交纳保证金");
        inviteRecordView.setVisibility(View.GONE);
    }

    private void initViews() {
        amountView = ((TextView) findViewById(R.id.tv_amount));
        wxCheckBox = ((ImageView) findViewById(R.id.cb_select_wx));
        wxLayout = ((RelativeLayout) findViewById(R.id.rl_wx_pay));
        alipayCheckBox = ((ImageView) findViewById(R.id.cb_select_alipay));
        alipayLayout = ((RelativeLayout) findViewById(R.id.rl_alipay));
        tipsView = ((TextView) findViewById(R.id.tv_tips));
        payButton = ((TextView) findViewById(R.id.tv_pay));
        wxLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        wxCheckBox.setOnClickListener(this);
        alipayCheckBox.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    /**
     * 请求充值
     */
    private void requestCharge() {
        // selectedChannelIndex is 0 after the wx channel is chosen and 1 after the alipay channel,
        // and it indexes PAY_CHANNELS_ACTUAL.
        channel = FdConstant.PAY_CHANNELS_ACTUAL[selectedChannelIndex];
        // payInProgress is true from onHttpStart until onBeforeHandleResult or onFailure, so
        // repeated taps in that span send no second request.
        if (payInProgress) {
            return;
        }
        ApiService.depositByChannel(channel, new BaseResponseCallback<AddPayBean>(this) {
            private ProgressDialog progressDialog;

            @Override
            protected String getHttpTaskName() {
                return "recharge - 充值";
            }

            @Override
            protected void onSuccess(AddPayBean result, String message) {
                // A response without data stops here, and no payment is started.
                AddPayBean.DataEntity data = result.getData();
                if (data == null) {
                    return;
                }
                String charge = data.getCharge();
                Logger.d("charge received");
                // onActivityResult receives results carrying Pingpp.REQUEST_CODE_PAYMENT and reads
                // pay_result from them.
                AppUtils.startPayment(charge, GuaranteeFeePaymentActivity.this);
            }

            @Override
            protected void onBeforeHandleResult() {
                // Clearing the flag and dismissing the dialog before the result is handled allows
                // a new attempt after either success or an error response.
                payInProgress = false;
                DialogUtils.dismissDialog(progressDialog);
            }

            @Override
            protected void onFailure() {
                payInProgress = false;
                DialogUtils.dismissDialog(progressDialog);
            }

            @Override
            protected void onHttpStart() {
                // The dialog is kept in this callback instance, so the later callbacks dismiss the
                // same dialog.
                progressDialog = DialogUtils.showProgress(progressDialog, GuaranteeFeePaymentActivity.this);
                payInProgress = true;
            }
        });
    }

    private void setAlipaySelected(boolean selected) {
        alipayCheckBox.setSelected(selected);
        // Deselecting leaves selectedChannelIndex as it was; selectChannel always selects the
        // other channel in the same call.
        if (selected) {
            this.selectedChannelIndex = 1;
        }
    }

    /**
     * 设置金额文案，末尾的单位字缩小为一半
     */
    private void setAmountText(TextView textView, String content) {
        // For 300元 the span covers only the final character, shown at half size.
        SpannableString premiumStyle = new SpannableString(content);
        premiumStyle.setSpan(new RelativeSizeSpan(0.5f), content.length() - 1, content
                .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(premiumStyle);
    }

    private void selectChannel(boolean isWxChecked) {
        // Updating both checkboxes keeps exactly one channel selected and sets the matching index.
        setWxSelected(isWxChecked);
        setAlipaySelected(!isWxChecked);
    }

    /**
     * 设置提示文案
     */
    private void showDepositInfos(List<CourierDeposit.DepositInfo> infos) {
        StringBuilder content = new StringBuilder();
        for (CourierDeposit.DepositInfo info : infos) {
            // Each entry is followed by a blank line; the success screen later receives this same
            // text.
            content.append(info.getContent() + "\n");
            content.append("\n");
        }
        tipsView.setText(content.toString());
    }

    private void setWxSelected(boolean selected) {
        wxCheckBox.setSelected(selected);
        if (selected) {
            this.selectedChannelIndex = 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // pay_result is compared with the four strings listed below, and any other value
                // falls through the switch with no action.
                String result = data.getExtras().getString("pay_result");
              /* 处理返回值
               * "success" - 支付成功
               * "fail"    - 支付失败
               * "cancel"  - 取消支付
               * "invalid" - 支付插件未安装
               */
                switch (result) {
                    case "success":
                        Intent intent = new Intent(this, GuaranteeFeePaySucceedActivity.class);
                        intent.putExtra("amount", amount);
                        // Passing the tips already loaded lets the success screen skip its own
                        // deposit request; amount is the whole-unit value set by loadDeposit.
                        intent.putExtra("tips_content", tipsView.getText().toString());
                        startActivityForResult(intent, 1);
                        finish();
                        break;
                    case "fail":
                        ToastHelper.show("支付失败，请重试");
                        break;
                    case "cancel":
                        ToastHelper.show("取消支付");
                        break;
                    case "invalid":
                        ToastHelper.show("未安装支付插件");
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_wx_pay || v.getId() == R.id.cb_select_wx) {
            // Tapping the channel that is already chosen changes nothing.
            if (wxCheckBox.isSelected()) {
                return;
            }
            selectChannel(true);
        } else if (v.getId() == R.id.rl_alipay || v.getId() == R.id.cb_select_alipay) {
            if (alipayCheckBox.isSelected()) {
                return;
            }
            selectChannel(false);
        } else if (v.getId() == R.id.tv_pay) {
            pay();
        } else if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Set by the charge request callbacks and read by requestCharge to skip a second request while
     * one is running.
     */
    private boolean payInProgress;

}
