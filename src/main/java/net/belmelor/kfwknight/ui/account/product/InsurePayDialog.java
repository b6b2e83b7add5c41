/*
 * Shows a bottom-sheet dialog that charges a product price by the wx, alipay or wallet pay type.
 * newInstance stores the arguments, and onCreate reads back only the price and builds the
 * repository. onViewCreated binds the labels, rows and check icons, and refreshPayTypeViews
 * mirrors the shared payType field onto those icons. The buy button calls submitOrder, which sends
 * the type and the price in hundredths; handleRequestResult passes a success to launchPayment,
 * which either shows the server message or starts PingPPAssistActivity, and onActivityResult
 * reports that activity's outcome.
 */
package net.belmelor.kfwknight.ui.account.product;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.coding.me.common.utils.AppConfig;
import com.coding.me.pay.pingpp.PingPPAssistActivity;
import com.coding.me.pay.pingpp.PingPPPayInfo;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hjq.toast.Toaster;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.repository.AccountRepository;
import net.belmelor.kfwknight.util.DateUtils;
import net.belmelor.kfwknight.util.AmountFormatter;
import net.belmelor.kfwknight.util.DialogUtils;
import net.belmelor.kfwknight.util.SingleClickListener;
import net.belmelor.net.api.InsurePayApi;

public class InsurePayDialog extends KBottomSheetDialogFragment {
    /**
     * These are the values sent as the pay type; refreshPayTypeViews and launchPayment compare
     * payType against them with equals.
     */
    public static final String WX_PAY_TYPE = "wx";
    public static final String ALIPAY_PAY_TYPE = "alipay";
    public static final String WALLET_PAY_TYPE = "wallet";

    /**
     * The current choice starts as wallet, so buying without tapping a row pays by wallet; the
     * select methods overwrite it and submitOrder reads it when the request is built.
     */
    String payType = WALLET_PAY_TYPE;

    /**
     * The selected state of these icons shows the chosen type; they are assigned in onViewCreated,
     * so refreshPayTypeViews must not run before that.
     */
    private ImageView wxCheck;
    private ImageView alipayCheck;
    private ImageView walletCheck;

    /**
     * Price from the arguments, shown with a ￥ prefix and converted to hundredths in submitOrder;
     * it stays 0 when no arguments were set.
     */
    float price;

    private AccountRepository repository;

    /**
     * Row click handler: records the type, then redraws the icons so only that row looks selected.
     */
    private void selectWx(View v) {
        payType = WX_PAY_TYPE;
        refreshPayTypeViews();
    }

    private void selectAlipay(View v) {
        payType = ALIPAY_PAY_TYPE;
        refreshPayTypeViews();
    }

    private void selectWallet(View v) {
        payType = WALLET_PAY_TYPE;
        refreshPayTypeViews();
    }

    /**
     * Receives the repository result. On success the data is cast to InsurePayApi.Response, so the
     * repository must deliver that type for this request. On failure the status message is shown
     * and the dialog stays open for another attempt.
     */
    private void handleRequestResult(ApiResponseHolder.ApiResult apiResult){
        if (apiResult.getStatus().isSuccess()){
            InsurePayApi.Response response = (InsurePayApi.Response) apiResult.getData();
            launchPayment(response);
        }else{
            Toaster.show(apiResult.getStatus().getMessage());
        }
    }

    /**
     * Packs the product number, price and description into the arguments so they survive fragment
     * recreation; only price is read back, in onCreate.
     */
    public static InsurePayDialog newInstance(String productNo, float price, String desc){
        InsurePayDialog  insurancePayDialog =  new InsurePayDialog();
        Bundle data = new Bundle();
        data.putString("product_no", productNo);
        data.putFloat("price", price);
        data.putString("desc", desc);
        insurancePayDialog.setArguments(data);
        return insurancePayDialog;
    }

    /**
     * The wallet branch only shows the message returned by the request. Other types need the
     * charge string: a null or empty one shows an error, otherwise PingPPAssistActivity is started
     * with request code 1 and its answer arrives in onActivityResult.
     */
    private void launchPayment(InsurePayApi.Response response) {
        if (WALLET_PAY_TYPE.equals(payType)) {
            Toaster.show(response.getMsg());
        } else {
            String charge = response.getCharge();
            if (charge != null && !charge.isEmpty()) {
                try {
                    Intent intent = new Intent(getActivity(), PingPPAssistActivity.class);
                    intent.putExtra("payInfo", new PingPPPayInfo(charge));
                    startActivityForResult(intent, 1);
                } catch (Exception e) {
                    Toaster.show("启动支付页面失败：" + e.getMessage());
                }
            }else {
                Toaster.show("支付凭证获取失败");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            String msg = data.getExtras().getString("pay_result");
            switch (msg) {
                case "success":
                    //支付成功
                    DialogUtils.showWarningDialog(getActivity(), "支付成功", "软件服务费支付成功");
                    dismiss();

                    break;
                case "fail":
                    //支付失败
                    Toaster.showShort("支付失败，请重试");
                    break;
                case "cancel":
                    //取消支付
                    Toaster.showShort("取消支付");
                    break;
                case "invalid":
                    //支付插件未安装
                    Toaster.showShort("未安装支付插件");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A null repository means onCreate ran without an activity, so a toast replaces the request.
     */
    private void submitOrder() {
        if (repository == null) {
            Toaster.show("网络请求初始化失败");
            return;
        }

        // Rounding rather than casting absorbs float error: 19.99f * 100 is about 1998.99997,
        // which a cast would cut to 1998 while Math.round gives 1999; 12.5 becomes 1250.
        int amount = Math.round(price * 100);
        InsurePayApi.Request request = new InsurePayApi.Request(payType, amount);
        repository.requestInsurePay(request, result -> handleRequestResult(result));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it runs here and
        // not in onStart.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.YYDialog1);

        Bundle arguments = getArguments();
        if (arguments != null) {
            price = arguments.getFloat("price");
        }

        if (getActivity() != null) {
            // The repository needs a context, so it is built only while attached; otherwise it
            // stays null and submitOrder refuses to send.
            repository = new AccountRepository(getActivity());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getContext(), R.layout.dialog_insure_pay, null);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
        // The cast relies on the base class creating a BottomSheetDialog; getDialog returns null
        // when the fragment is not shown as a dialog, and then the method stops.
        BottomSheetDialog dialog = ((BottomSheetDialog) getDialog());
        if (dialog == null) {
            return;
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // 将BottomSheetDialog的背景设为透明
        View bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        // design_bottom_sheet is the material library's container around the content, so clearing
        // its color lets the inflated layout's own background show.
        if (bottomSheet != null && getActivity() != null) {
            bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @CallSuper
    @Override
    @SuppressLint("SetTextI18n")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Labels and tips follow AppConfig.isServiceFeeMode. The rows and the buy button are
        // wired, and today's date and the formatted price are shown before the icons are synced.
        wxCheck = view.findViewById(R.id.cb_select_wx);
        alipayCheck = view.findViewById(R.id.cb_select_alipay);
        walletCheck = view.findViewById(R.id.cb_select_wallet);

        TextView tv1 = view.findViewById(R.id.text1);
        TextView tips = view.findViewById(R.id.tv_tips);
        if (AppConfig.isServiceFeeMode()) {
            tv1.setText("软件服务费");
            tips.setText("注：服务费仅当日生效");
        } else {
            tv1.setText("保险服务费");
            tips.setText("注：保险保障仅当日生效");
        }

        view.findViewById(R.id.rl_wallet_pay).setOnClickListener(v -> selectWallet(v));
        view.findViewById(R.id.rl_wx_pay).setOnClickListener(v -> selectWx(v));
        view.findViewById(R.id.rl_alipay).setOnClickListener(v -> selectAlipay(v));
        view.findViewById(R.id.tv_buy).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                submitOrder();
            }
        });

        TextView dateText = view.findViewById(R.id.text_date);
        dateText.setText(DateUtils.getTodayDate());
        TextView amountText = view.findViewById(R.id.text_amount);
        amountText.setText("￥" + AmountFormatter.format(price));

        // Draws the initial wallet choice, since no row has been tapped yet.
        refreshPayTypeViews();
    }

    /**
     * 更新支付类型选择状态
     */
    private void refreshPayTypeViews() {
        // Each known type selects exactly one icon; a payType outside the three constants leaves
        // all icons as they were.
        if (WALLET_PAY_TYPE.equals(payType)) {
            walletCheck.setSelected(true);
            wxCheck.setSelected(false);
            alipayCheck.setSelected(false);
        } else if (WX_PAY_TYPE.equals(payType)) {
            walletCheck.setSelected(false);
            wxCheck.setSelected(true);
            alipayCheck.setSelected(false);
        } else if (ALIPAY_PAY_TYPE.equals(payType)) {
            walletCheck.setSelected(false);
            wxCheck.setSelected(false);
            alipayCheck.setSelected(true);
        }
    }
}
