/*
 * Shows a bottom-sheet payment picker for one insurance purchase and starts the charge. onCreate
 * reads the price from the arguments, and onViewCreated shows today's date and that amount. The
 * three rows switch payType among wallet, wx and alipay, and updatePayTypeSelection mirrors the
 * choice on the three check images. The throttled buy button calls pay, which sends the type and
 * the amount in cents to ApiService.rechargeInsurance. A wallet payment only toasts the server
 * message; any other type hands the returned charge to the Ping++ flow, whose result
 * onActivityResult turns into a success dialog or an error toast.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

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

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pingplusplus.android.Pingpp;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import net.belmelor.baselib.dialog.SafeBottomSheetFragment;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.InsurePayResponse;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.DateUtils;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.ThrottledClickListener;

/**
 * 支付 DialogFragment
 */
public class InsurePayDialog extends SafeBottomSheetFragment {

    /**
     * These constants are the payType values sent to the server, and updatePayTypeSelection
     * compares against them.
     */
    public static final String PAY_ALIPAY = "alipay";
    public static final String PAY_WX = "wx";
    private ImageView ivWallet, ivWx, ivAlipay;
    public static final String PAY_WALLET = "wallet";

    /**
     * Starts as wallet, so the wallet row is the one shown selected when the view is first built.
     */
    String payType = PAY_WALLET;
    /**
     * Stays 0 unless the arguments carry "price".
     */
    float price = 0;

    /**
     * Stores the product number, price and description under string keys in the arguments; of
     * these, onCreate reads back "price".
     */
    public static InsurePayDialog newInstance(String productNo, float price, String desc) {
        InsurePayDialog dialog = new InsurePayDialog();
        Bundle bundle = new Bundle();
        bundle.putString("product_no", productNo);
        bundle.putFloat("price", price);
        bundle.putString("desc", desc);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * The row handlers only change the selection; no request goes out until the buy button is
     * tapped.
     */
    private void onWalletClick(View v) {
        payType = PAY_WALLET;
        updatePayTypeSelection();
    }

    private void onWxClick(View v) {
        payType = PAY_WX;
        updatePayTypeSelection();
    }

    private void onAlipayClick(View v) {
        payType = PAY_ALIPAY;
        updatePayTypeSelection();
    }

    private void pay() {
        // The price is sent in cents, rounded to the nearest cent. For example, 12.5 becomes 1250.
        ApiService.rechargeInsurance(payType, Math.round(price * 100), new BaseResponseCallback<DataResponse<InsurePayResponse>>(getContext()) {
            @Override
            protected void onFailure() {
                super.onFailure();
            }

            @Override
            protected void onSuccess(DataResponse<InsurePayResponse> responseBean, String rawData) {
                // With a null response or null data nothing happens and the dialog stays open.
                if (responseBean == null || responseBean.getData() == null) return;
                // Reads the payType field as it is when the response arrives, not as it was when
                // pay was called.
                if (PAY_WALLET.equals(payType)) {
                    ToastHelper.showDefault(responseBean.getData().msg);
                } else {
                    // Passes this fragment so the Ping++ result is delivered back here, to
                    // onActivityResult with Pingpp.REQUEST_CODE_PAYMENT.
                    AppUtils.startPaymentFromFragment(responseBean.getData().charge, InsurePayDialog.this);
                }
            }
        });
    }

    /**
     * Needs the three images bound in onViewCreated. Exactly one image ends up selected for a
     * known type; any other payType value leaves them as they were.
     */
    private void updatePayTypeSelection() {
        if (PAY_WALLET.equals(payType)) {
            ivWallet.setSelected(true);
            ivWx.setSelected(false);
            ivAlipay.setSelected(false);
        } else if (PAY_WX.equals(payType)) {
            ivWallet.setSelected(false);
            ivWx.setSelected(true);
            ivAlipay.setSelected(false);
        } else if (PAY_ALIPAY.equals(payType)) {
            ivWallet.setSelected(false);
            ivWx.setSelected(false);
            ivAlipay.setSelected(true);
        }
    }

    /**
     * Handle ping++ sdk result
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only Ping++ payment results with RESULT_OK are handled; every other request or result
        // code falls through with no effect.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                /* 处理返回值
                 * success - payment succeed
                 * fail    - payment failed
                 * cancel  - user canceld
                 * invalid - payment plugin not installed
                 */
                String errorMsg = "";
                // "success" shows the acknowledgement and closes this dialog. "fail", "cancel" and
                // "invalid" each set a message that is toasted below. Any other string leaves
                // errorMsg empty, so nothing is shown.
                switch (result) {
                    case "success":
                        DialogUtils.showAcknowledgeDialog(getActivity(), "支付成功", "承保中，稍后在保障记录中查看结果");
                        dismiss();
                        break;
                    case "fail":
                        errorMsg = "支付失败，请重试";
                        break;
                    case "cancel":
                        errorMsg = "取消支付";
                        break;
                    case "invalid":
                        errorMsg = "未安装支付插件";
                        break;
                }
                if (!errorMsg.equals("")) {
                    ToastHelper.show(errorMsg);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the app's dialog style before the dialog is created.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.YYDialog1);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing "price" key gives 0.
            price = arguments.getFloat("price");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getContext(), R.layout.dialog_insure_pay, null);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment has no dialog, and then the sheet setup is skipped.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog == null) return;
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Looks up the Material bottom-sheet container and clears its background, so only the
        // inflated layout's own background is visible.
        View bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            final Activity activity = getActivity();
            if (activity != null) {
                bottomSheet.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @CallSuper
    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Binds the images first, because updatePayTypeSelection at the end of this method uses
        // them.
        ivWallet = view.findViewById(R.id.cb_select_wallet);
        ivWx = view.findViewById(R.id.cb_select_wx);
        ivAlipay = view.findViewById(R.id.cb_select_alipay);
        view.findViewById(R.id.rl_wallet_pay).setOnClickListener(this::onWalletClick);
        view.findViewById(R.id.rl_wx_pay).setOnClickListener(this::onWxClick);
        view.findViewById(R.id.rl_alipay).setOnClickListener(this::onAlipayClick);
        // The throttled listener limits how often repeated taps can call pay.
        view.findViewById(R.id.tv_buy).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onTimeClick(View view) {
                pay();
            }
        });

        ((TextView) view.findViewById(R.id.text_date))
                .setText(DateUtils.todayDotted());
        ((TextView) view.findViewById(R.id.text_amount))
                .setText("￥" + AppUtils.formatFloatTwoDecimals(price));
        // Marks the default wallet row selected on first display.
        updatePayTypeSelection();
    }
}
