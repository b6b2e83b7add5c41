/*
 * Lets the user pay a shipment's freight through one of two channels, then confirms the outcome
 * with the server. The user picks a channel row, and submit calls pay(), which requests a charge
 * for ship_id, keeps the returned trade_no and hands the charge to PayUtils.sendPayment. The
 * result comes back in onActivityResult. On "success", a TimerTask polls the payment status with
 * that trade_no every 3 s until it is reported paid or failed, or the run count passes 20. The
 * charge request and the polling share one progress dialog, and the outcome is shown in a
 * PayConmmonDialog whose confirm button picks the next screen from intentExtra.
 */
package net.belmelor.kfwknight.drd.pay;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.pingplusplus.android.Pingpp;

import java.util.Timer;
import java.util.TimerTask;

import net.belmelor.baselib.network.listener.BaseApiListener;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.drd.Constant;
import net.belmelor.kfwknight.drd.api.SddApis;
import net.belmelor.kfwknight.drd.bean.DrdHelpChargeBean;
import net.belmelor.kfwknight.drd.bean.DrdPayStatusBean;
import net.belmelor.kfwknight.drd.scan.ui.SameDayDoneScanActivity;
import net.belmelor.kfwknight.drd.utils.FinishActivityUtils;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.utils.DialogHelper;

public class HelpUserPayFragment extends Fragment implements View.OnClickListener {

    public static final String ARG_PAGE = "ARG_PAGE";
    private LinearLayout ll_alipay;
    private LinearLayout ll_wx;
    private RadioButton rd_alipay;
    private RadioButton rd_wx;
    private Button btn_submit;
    /**
     * These are read from the arguments bundle in onCreate.
     */
    private String ship_id;
    /**
     * Amount passed in by the caller; initData shows it divided by 100 on the submit button.
     */
    private double freight;
    private View view;
    /**
     * Picks where the success dialog leads: "mul", "help_take_order" or "single_scan" each have
     * their own branch, and any other value, null included, opens the order detail page.
     */
    private String intentExtra;
    /**
     * Filled from the charge response in pay() and sent with every status poll, so polling relies
     * on a charge request having succeeded first.
     */
    private String trade_no;
    /**
     * Set only by tapping a channel row; the submit branch checks it against Constant.aliPay and
     * Constant.wxPay before paying.
     */
    private int channel;
    private static final int REQUEST_CODE_ENSURE = 16;
    /**
     * One Timer per fragment: stopTimerTask cancels only the task and leaves the timer for a later
     * poll, while onDestroy cancels the timer itself.
     */
    private Timer timer = new Timer();
    private TimerTask task;
    /**
     * Counts poll runs since the last stop; getPayStatusFromNet compares it with 20 and
     * stopTimerTask resets it to 0.
     */
    private int count = 0;
    /**
     * Created on first use and then reused, both during the charge request and while polling.
     */
    private ProgressDialog progressDialog;

    /**
     * All values go into the arguments and are read back into the fields above in onCreate.
     */
    public static HelpUserPayFragment newInstance(int page, String ship_id, double freight, String intentExtra) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        args.putString("ship_id", ship_id);
        args.putDouble("freight", freight);
        args.putString("intentExtra", intentExtra);
        HelpUserPayFragment fragment = new HelpUserPayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: null strings and a freight of 0.
        Bundle args = getArguments();
        if (args != null) {
            ship_id = args.getString("ship_id");
            freight = args.getDouble("freight");
            intentExtra = args.getString("intentExtra");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.sdd_help_user_payfragment, container, false);
        // initView has to run first, since initData and initListener use the views it finds.
        initView();
        initData();
        initListener();
        return view;
    }

    private void initListener() {
        ll_alipay.setOnClickListener(this);
        ll_wx.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    private void initData() {
        // Double division, so a freight of 1250 shows 12.5 after the prefix, and 1200 shows 12.0.
        btn_submit.setText("确认支付￥" + freight / 100);
    }

    private void initView() {
        ll_alipay = (LinearLayout) view.findViewById(R.id.ll_alipay);
        ll_wx = (LinearLayout) view.findViewById(R.id.ll_wx);
        rd_alipay = (RadioButton) view.findViewById(R.id.rd_alipay);
        rd_wx = (RadioButton) view.findViewById(R.id.rd_wx);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_alipay) {
            // The two radio buttons are kept exclusive by hand here, and channel follows the
            // chosen row.
            rd_alipay.setChecked(true);
            rd_wx.setChecked(false);
            channel = Constant.aliPay;

        } else if (v.getId() == R.id.ll_wx) {
            rd_alipay.setChecked(false);
            rd_wx.setChecked(true);
            channel = Constant.wxPay;

        } else if (v.getId() == R.id.btn_submit) {
            // Any other channel value shows a toast asking for a payment method instead of paying.
            if (channel == Constant.aliPay || channel == Constant.wxPay) {
                //发起支付
                pay();
            } else {
                Tips.tipShort("请选择支付方式");
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // Only RESULT_OK is read for a pay_result string; other result codes are ignored.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                // A "success" from the payment screen is not taken as final: it starts polling the
                // server for the real status. Values not listed here do nothing.
                switch (result) {
                    case "success":
                        // 启动定时器请求支付状态
                        executeTimerTask();
                        break;
                    case "fail":
                        showPayFailureDialog();
                        break;
                    case "cancel":
                        Tips.tipLong("取消支付");

                        break;
                    case "invalid":
                        Tips.tipLong("未安装支付插件");
                        break;
                }
            }
        }
    }

    /**
     * 启动定时器发送获取支付状态的网络请求
     */
    private void executeTimerTask() {
        // The dialog stays up while polling waits for a final status.
        showProgressDialog();
        task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's thread; count is raised after each request is sent, so the
                // first run sees 0.
                getPayStatusFromNet();
                count++;
            }
        };
        // Runs every 3000 ms, starting 3000 ms later, on the Timer's background thread.
        timer.schedule(task, 3000, 3000);
    }

    /**
     * 结束定时任务
     */
    private void stopTimerTask() {
        count = 0;
        // Cancelling the task ends its repeats but not the Timer, so executeTimerTask can schedule
        // a new task on it later.
        task.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消定时器
        timer.cancel();
        // task is still null if polling never started.
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    private void showProgressDialog() {
        // Reuses one dialog: it is created on the first call and only shown again if it was
        // hidden.
        if (progressDialog == null) {
            progressDialog = DialogHelper.showProgressDialog(getActivity(), "加载中...");
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 从网络获取支付状态
     */
    private void getPayStatusFromNet() {
        // Trace: runs 1 to 21 see count 0 to 20 and carry on; run 22 sees 21 and cancels the task,
        // but its own request below is still sent.
        if(count>20){
            stopTimerTask();
        }
        SddApis.getStatus(trade_no, new BaseApiListener<DrdPayStatusBean>(getActivity()) {
            @Override
            public void onSuccess(@NonNull DataResponse<Data<DrdPayStatusBean>> response, String responseJson) {
                DrdPayStatusBean drdPayStatusBean = response.getData().getData();
                int status = drdPayStatusBean.getStatus();
                // Status 1 and 2 end polling and show the matching dialog; any other status leaves
                // the timer running for the next 3 s tick.
                if (status == 1) {//支付成功
                    stopTimerTask();
                    progressDialog.dismiss();
                    //弹出支付成功的弹窗
                    showPaySuccessDialog();
                } else if (status == 2) {//支付失败
                    stopTimerTask();
                    progressDialog.dismiss();
                    showPayFailureDialog();
                }
            }

            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onSuccessButNotOk(DataResponse<Data<DrdPayStatusBean>> model) {
                super.onSuccessButNotOk(model);
                // A non-OK server answer also ends polling, and the server's error text is shown.
                stopTimerTask();
                Tips.tipShort(model.getResperr());
            }

            @Override
            public void onBeforeHandleResult() {
                super.onBeforeHandleResult();
                // Same dismissal as in pay(), so whichever request is running hides the one shared
                // dialog.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 显示支付失败弹窗
     */
    private void showPayFailureDialog() {
        // Type 1 shows the repeat button, whose OnCancelListener retries the payment; confirm only
        // closes the dialog.
        new PayConmmonDialog(getActivity(), R.style.sdd_dialog, new PayConmmonDialog.OnSureListener() {
            @Override
            public void onSureClick(Dialog dialog) {
                dialog.dismiss();
            }
        }, new PayConmmonDialog.OnCancelListener() {
            @Override
            public void onCancelClick(Dialog dialog) {
                //点击重新支付重新发起支付
                dialog.dismiss();
                // A retry calls pay() again, which requests a new charge and replaces trade_no.
                pay();
            }
        }, R.drawable.sdd_pay_fail, "运单支付失败\n请重新支付", 1).show();
    }

    /**
     * 显示支付成功弹窗
     */
    private void showPaySuccessDialog() {
        new PayConmmonDialog(getActivity(), R.style.sdd_dialog, new PayConmmonDialog.OnSureListener() {
            @Override
            public void onSureClick(final Dialog dialog) {
                dialog.dismiss();
                //finish界面
                if(!TextUtils.isEmpty(intentExtra) && intentExtra.equals("mul")){
                    Intent intent = new Intent(getActivity(), SameDayDoneScanActivity.class);
                    intent.putExtra("status", "success");
                    startActivity(intent);
                    getActivity().finish();
                    FinishActivityUtils.finishAllActivity();
                }else if(!TextUtils.isEmpty(intentExtra) && (intentExtra.equals("help_take_order") || intentExtra.equals("single_scan"))){
                    getActivity().finish();
                    FinishActivityUtils.finishAllActivity();
                }
                else{
                    //跳转到订单详情界面
                    Intent intent = new Intent(getActivity(), NewPageActivity.class);
                    // Null or any other value opens the order detail route, passing this ship_id
                    // along with the title and print extras.
                    intent.putExtra("fragment.route.path", "/samedaydone/orderDetail");
                    intent.putExtra("intent_right_print", "未连接");
                    intent.putExtra("intent_show_right_print", true);
                    intent.putExtra("intent_show_title", true);
                    intent.putExtra("intent_title", "运单详情");
                    intent.putExtra("ship_id", ship_id);
                    intent.putExtra("skip",1);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                    FinishActivityUtils.finishAllActivity();
                }
            }
        }, R.drawable.sdd_pay_receive_success, "运单支付成功\n揽收成功").show();
    }

    /**
     * 调用ping++ sdk，发起支付请求
     */
    private void pay() {
        // The charge request takes the selected channel and this page's ship_id.
        SddApis.getQcode(channel, ship_id, "8020",new BaseApiListener<DrdHelpChargeBean>(getActivity()) {
            @Override
            public void onSuccess(@NonNull DataResponse<Data<DrdHelpChargeBean>> response, String responseJson) {
                // trade_no has to be stored before the payment starts, because the status polls
                // after a "success" result read it.
                DrdHelpChargeBean chargeBean = response.getData().getData();
                String charge = chargeBean.getCharge();
                trade_no = chargeBean.getTrade_no();//存储订单号

                // Started from this fragment, so the result is handled in its onActivityResult,
                // which checks Pingpp.REQUEST_CODE_PAYMENT.
                PayUtils.sendPayment(charge,HelpUserPayFragment.this,REQUEST_CODE_ENSURE);
            }

            @Override
            public void onHttpStart() {
                super.onHttpStart();
                // Shown when the charge request starts and dismissed in onBeforeHandleResult.
                showProgressDialog();
            }

            @Override
            public void onSuccessButNotOk(DataResponse<Data<DrdHelpChargeBean>> model) {
                super.onSuccessButNotOk(model);
                Tips.tipShort(model.getResperr());
            }

            @Override
            public void onFailure() {
                super.onFailure();
            }

            @Override
            public void onBeforeHandleResult() {
                super.onBeforeHandleResult();
                progressDialog.dismiss();
            }
        });
    }

}
