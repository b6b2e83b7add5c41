/*
 * Shows a payment QR code for one shipment and polls the server until the payment is reported paid
 * or failed. onCreate reads the pay type, shipment id, price and navigation extra, then initView,
 * initData and initListener run in that order. initData turns the screen to full brightness and
 * asks for the QR code; setQcode draws it and starts a shared Timer that requests the status every
 * 3000 ms. Status 1 or 2 cancels the Timer and opens a result dialog. On success, the intent extra
 * picks the next screen, and onDestroy cancels the Timer whichever way the screen closes.
 */
package net.belmelor.kfwknight.drd.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import net.belmelor.baselib.network.listener.BaseApiListener;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.drd.Constant;
import net.belmelor.kfwknight.drd.api.SddApis;
import net.belmelor.kfwknight.drd.bean.DrdChargeBean;
import net.belmelor.kfwknight.drd.bean.DrdPayStatusBean;
import net.belmelor.kfwknight.drd.scan.ui.SameDayDoneScanActivity;
import net.belmelor.kfwknight.drd.utils.FinishActivityUtils;
import net.belmelor.kfwknight.drd.utils.ZxingUtils;
import net.belmelor.kfwknight.drd.view.CommonDialog;
import net.belmelor.kfwknight.ui.NewPageActivity;

public class PaymentActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_qcode;
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_price;
    private Button btn_change_pay_way;
    private TextView tv_scan_way;

    /**
     * Created with the activity and cancelled by stopTimerTask or onDestroy; a cancelled Timer
     * refuses new tasks, so polling can be started only once per activity instance.
     */
    private Timer timer = new Timer();
    private TimerTask task;
    private int type;//6:支付宝 9：微信
    private String ship_id;
    /**
     * Divided by 100 before it is shown, so it is sent in hundredths of the displayed unit.
     */
    private double price;
    /**
     * Compared with "mul" and "single_scan" after a successful payment to choose the next screen,
     * and passed on unchanged otherwise.
     */
    private String intentExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdd_activity_payment);
        Intent intent = getIntent();
        // A missing extra gives 0; if that matches neither pay constant, initData leaves
        // tv_scan_way with its layout text.
        type = intent.getIntExtra("type", 0);
        ship_id = intent.getStringExtra("ship_id");
        price = intent.getDoubleExtra("price", 0);
        intentExtra = intent.getStringExtra("intent");
        // Views must be looked up before initData writes to them and before initListener attaches
        // handlers to them.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        iv_back.setOnClickListener(this);
        btn_change_pay_way.setOnClickListener(this);
    }

    private void initData() {
        // 将屏幕亮度调整到最大
        setBrightness(this, 255);
        if (type == Constant.aliPay_qr)
            tv_scan_way.setText("请用户使用支付宝扫码支付");
        else if (type == Constant.wxPay_qr)
            tv_scan_way.setText("请用户使用微信扫码支付");
        tv_title.setText("支付");
        // Double division plus string concatenation, for example 1250 gives "￥12.5" and 1200 gives
        // "￥12.0".
        tv_price.setText("￥" + price / 100 + "");

        getQcodeDataFromNet();
    }

    private void getQcodeDataFromNet() {
        // The answer's url and trade_no go to setQcode; trade_no is the key later used for every
        // status request.
        SddApis.getQcode(type, ship_id, "8019", new BaseApiListener<DrdChargeBean>(this) {
            @Override
            public void onSuccess(@NonNull DataResponse<Data<DrdChargeBean>> response, String responseJson) {
                // An answer that comes after the screen is gone without finishing (a rotation) is
                // dropped: its Timer is cancelled and its window is gone.
                if (isDestroyed()) {
                    return;
                }
                DrdChargeBean qcodeBean = response.getData().getData();
                String trade_no = qcodeBean.getTrade_no();
                qcodeBean.getCharge();
                String url = qcodeBean.getUrl();
                setQcode(url, trade_no);
            }

            @Override
            public void onSuccessButNotOk(DataResponse<Data<DrdChargeBean>> model) {
                super.onSuccessButNotOk(model);
                Tips.tipShort(model.getResperr());
            }

            @Override
            public void onHttpStart() {
                super.onHttpStart();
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

    /**
     * With a null url nothing is drawn and polling never starts, so the screen stays without a
     * code.
     */
    private void setQcode(String url, String trade_no) {
        if (url != null) {
            // The url is encoded with the pay_icon resource passed as the logo and 500 as the
            // size.
            Bitmap bitmap = ZxingUtils.createQRCodeWithLogo(url, 500, BitmapFactory.decodeResource(this.getResources(), R.drawable.pay_icon));
            iv_qcode.setImageBitmap(bitmap);
            startStatusPolling(trade_no);
        }
    }

    /**
     * 设置屏幕亮度
     *
     * @param activity
     * @param brightness
     */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Scales 0 to 255 onto the 0 to 1 range of screenBrightness, for example 128 gives about
        // 0.502.
        lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
        activity.getWindow().setAttributes(lp);
    }

    private void startStatusPolling(final String trade_no) {
        task = new TimerTask() {
            @Override
            public void run() {
                getPayStatusFromNet(trade_no);
            }
        };
        // Delay 0 sends the first status request at once, then every 3000 ms on the Timer's
        // thread; a tick does not wait for the previous answer.
        timer.schedule(task, 0, 3000);

    }

    private void getPayStatusFromNet(String trade_no) {
        SddApis.getStatus(trade_no, new BaseApiListener<DrdPayStatusBean>(this) {
            @Override
            public void onSuccess(@NonNull DataResponse<Data<DrdPayStatusBean>> response, String responseJson) {
                // An answer that comes after the screen is gone without finishing (a rotation) is
                // dropped: its Timer is cancelled and its window is gone.
                if (isDestroyed()) {
                    return;
                }
                DrdPayStatusBean drdPayStatusBean = response.getData().getData();
                int status = drdPayStatusBean.getStatus();
                // 成功
                if (status == 1) {
                    // Stopping before the dialog opens keeps further ticks from sending more
                    // requests.
                    stopTimerTask();
                    showSuccessDialog();
                    // 失败
                } else if (status == 2) {
                    stopTimerTask();
                    showFailureDialog();
                }
                // 其他状态为未支付，继续轮询
            }

            @Override
            public void onSuccessButNotOk(DataResponse<Data<DrdPayStatusBean>> model) {
                super.onSuccessButNotOk(model);

                // The Timer is not stopped here, so an error answer shows a toast and polling goes
                // on.
                Tips.tipShort(model.getResperr());
            }

            @Override
            public void onHttpStart() {
                super.onHttpStart();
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

    /**
     * Only closes the dialog; polling is already stopped, so the screen keeps the old code and the
     * user leaves through back or change pay way.
     */
    private void showFailureDialog() {
        new PayConmmonDialog(this, R.style.sdd_dialog, new PayConmmonDialog.OnSureListener() {
            @Override
            public void onSureClick(Dialog dialog) {
                dialog.dismiss();
            }
        }, R.drawable.sdd_pay_receive_success, "运单支付失败\n请重新支付").show();
    }

    private void showSuccessDialog() {
        new PayConmmonDialog(this, R.style.sdd_dialog, new PayConmmonDialog.OnSureListener() {
            @Override
            public void onSureClick(Dialog dialog) {
                dialog.dismiss();
                // "mul" returns to SameDayDoneScanActivity with status "success", and
                // "single_scan" closes the activities held by FinishActivityUtils, which
                // UserPayWayFragment adds its host to before opening this screen.
                if (intentExtra.equals("mul")) {
                    Intent intent = new Intent(PaymentActivity.this, SameDayDoneScanActivity.class);
                    intent.putExtra("status", "success");
                    startActivity(intent);
                    finish();
                } else if(intentExtra.equals("single_scan")){
                    FinishActivityUtils.finishAllActivity();
                    finish();
                }else {
                    // Any other value opens the order detail route for this ship_id in
                    // NewPageActivity, forwarding intentExtra, then closes this screen and the
                    // registered ones.
                    Intent intent = new Intent(PaymentActivity.this, NewPageActivity.class);
                    intent.putExtra("fragment.route.path", "/samedaydone/orderDetail");
                    intent.putExtra("intent_right_print", "未连接");
                    intent.putExtra("intent_show_right_print", true);
                    intent.putExtra("intent_show_title", true);
                    intent.putExtra("intent_title", "运单详情");
                    intent.putExtra("ship_id", ship_id);
                    intent.putExtra("skip", 1);
                    intent.putExtra("intent",intentExtra);
                    startActivity(intent);
                    finish();
                    FinishActivityUtils.finishAllActivity();
                }
            }
        }, R.drawable.sdd_pay_receive_success, "运单支付成功\n揽收成功").show();
    }

    /**
     * Runs only from a status answer, and task is set in startStatusPolling before any status
     * request is sent, so it is not null here.
     */
    private void stopTimerTask() {
        timer.cancel();
        task.cancel();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        tv_scan_way = (TextView) findViewById(R.id.tv_scan_way);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_price = (TextView) findViewById(R.id.tv_price);
        iv_qcode = (ImageView) findViewById(R.id.iv_qcode);
        btn_change_pay_way = (Button) findViewById(R.id.btn_change_pay_way);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timer.cancel can be called again after stopTimerTask without effect, so both exit paths
        // end here the same way.
        if (timer != null)
            timer.cancel();
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // Leaves without a confirmation dialog; onDestroy then stops the polling.
            finish();
            // 更换支付方式
        } else if (v.getId() == R.id.btn_change_pay_way) {
            // Confirming only finishes this screen, returning to whatever started it, such as the
            // pay-way page, where another method can be picked.
            new CommonDialog(this, R.style.sdd_dialog, "是否确认更换支付方式？", new CommonDialog.OnCancelListener() {
                @Override
                public void onCancelClick(Dialog dialog) {
                    dialog.dismiss();
                }
            }, new CommonDialog.OnSureListener() {
                @Override
                public void onSureClick(Dialog dialog) {
                    dialog.dismiss();
                    finish();
                }
            }).show();
        }
    }
}
