/*
 * Shows the courier's wallet summary and links to the wallet's sub-pages. loadWallet fills the
 * figures and the deposit line from ApiService.getMyWallet. It runs in onActivityCreated and again
 * in every onResume, so the screen refreshes after returning from any page. The record, bind and
 * withdraw entries first require a positive stored user_id, and open the login page instead when
 * it is missing. Withdrawal first fetches the bound pay accounts: it asks the user to bind one if
 * none has an id, and otherwise opens the withdraw screen with the accounts, the shown balance and
 * joined tips.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import androidx.annotation.Nullable;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.AccountBean;
import net.belmelor.kfwknight.bean.GetMyWalletBean;
import net.belmelor.kfwknight.bean.GetPayAccountBean;
import net.belmelor.kfwknight.bean.PayAccountData;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.base.BaseLayoutFragment;
import net.belmelor.kfwknight.ui.guaranteefee.GuaranteeFeePaySucceedActivity;
import net.belmelor.kfwknight.ui.guaranteefee.GuaranteeFeePaymentActivity;
import net.belmelor.kfwknight.ui.profile.activity.LoginActivity;
import net.belmelor.kfwknight.ui.profile.activity.WithDrawActivity;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

public class WalletFragment extends BaseLayoutFragment{
    /**
     * Request code 0x101 (257); onActivityResult reloads the wallet when a RESULT_OK arrives under
     * it.
     */
    private static final int REQUEST_CODE_BIND = 0x101;
    private TextView amountView;
    private TextView creditView;
    private TextView acceptCountView;
    private TextView incomeSumView;
    private TextView consumeCountView;
    private TextView expenseWalletView;
    private ImageView helpIcon;

    private androidx.appcompat.app.AlertDialog dialog;
    /**
     * Last credit from the server; it is 0 before the first load. Its sign decides both how the
     * deposit line is drawn and which page a tap on it opens.
     */
    private float credit;

    /**
     * 获取 我的钱包 信息
     */
    private void loadWallet() {

        ApiService.getMyWallet(new BaseResponseCallback<GetMyWalletBean>(getActivity()) {
            @Override
            protected Class<GetMyWalletBean> setResponseClass() {
                return GetMyWalletBean.class;
            }

            @Override
            protected void onSuccess(GetMyWalletBean getMyWalletBean, String msg) {
                GetMyWalletBean.DataEntity data = getMyWalletBean.getData();
                // A missing envelope or payload leaves the views showing their previous or layout
                // text.
                if(data == null || data.getData() == null){
                    return;
                }
                GetMyWalletBean.WalletBean walletBean = data.getData();
                // Values are shown with plain string concatenation, so no rounding or currency
                // formatting is applied.
                amountView.setText(walletBean.getAmount() + "");
                acceptCountView.setText(walletBean.getAccept_count() + "");
                incomeSumView.setText(walletBean.getIncome_sum() + "");
                consumeCountView.setText(walletBean.getConsume_count() + "");
                expenseWalletView.setText(walletBean.getExpense_wallet() + "");
                credit = (float) walletBean.getCredit();
                // A negative credit means the deposit is paid, and its absolute value is shown.
                // For example, -500.0 is shown as 500.0 with the help icon visible. Zero or
                // positive credit shows the pay-online prompt on a button background.
                if (credit < 0) {
                    // Resource 0 clears the button background used in the unpaid state.
                    creditView.setBackgroundResource(0);
                    creditView.setTextColor(Color.parseColor("#ffffff"));
                    creditView.setText("已缴纳保证金 : " + Math.abs(credit) + "元");
                    helpIcon.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space, so the layout does not
                    // shift between the two states.
                    helpIcon.setVisibility(View.INVISIBLE);
                    creditView.setBackgroundResource(R.drawable.give_cash_back);
                    creditView.setTextColor(Color.parseColor("#4EB97B"));
                    creditView.setText("在线缴纳保证金");
                }

            }

            @Override
            protected String getHttpTaskName() {
                return "getMyWalletX - 我的钱包";
            }
        });
    }

    private String joinLines(List<String> attention) {
        // Null gives an empty string. Every item, including the last, is followed by a newline, so
        // ["a","b"] becomes "a\nb\n" and an empty list gives "".
        if (attention == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for(String s: attention) {
            sb.append(s).append("\n");
        }
        return sb.toString();
    }

    private void openLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    private boolean isLoggedIn() {
        // Login is judged only by a stored user_id above 0.
        return SharedPrefsUtils.getInt("user_id") > 0;
    }

    private void onBindDialogConfirmed(DialogInterface dialog) {
        openBindAccountPage();
    }

    private void showBindRequiredDialog() {
        // The dismiss listener opens the bind-account page, so closing the warning leads straight
        // to binding.
        DialogUtils.setDismissListener(
                DialogUtils.showWarningDialog(getActivity(),
                        "绑定提示", "请先绑定收款账户",
                        "确定", false),
                dialog -> onBindDialogConfirmed(dialog));
    }

    private boolean ensureLoggedIn() {
        // When not logged in, this opens the login page and returns false, and the caller then
        // stops its own action.
        if (isLoggedIn()) {
            return true;
        }
        openLogin();
        return false;
    }

    private void openBindAccountPage() {
        Intent intent = new Intent(getActivity(), NewPageActivity.class);
        intent.putExtra("intent_back", "绑定收款方式");
        intent.putExtra("fragmentName", BindAccountFragment.class.getName());
        // Opened with plain startActivity. No result comes back; the refresh in onResume updates
        // the wallet on return.
        startActivity(intent);
    }

    private void loadWithdrawAccount() {
        ApiService.getPayAccount(new BaseResponseCallback<GetPayAccountBean>(getActivity()) {
            @Override
            protected String getHttpTaskName() {
                return "提现账户";
            }

            @Override
            protected void onSuccess(GetPayAccountBean response, String msg) {
                GetPayAccountBean.GetPayAccount entity = response.getData();
                if (entity == null || entity.getData() == null) {
                    return;
                }
                PayAccountData payAccountData = entity.getData();
                AccountBean zfb = payAccountData.getZfb();
                AccountBean bank = payAccountData.getBank();
                // If either account object is missing, the method returns with no dialog and no
                // navigation.
                if (bank == null || zfb == null) {
                    return;
                }
                // Only when both ids are empty does the user get the bind prompt. For example, a
                // bank id of "6222…" with an empty Alipay id still opens the withdraw screen.
                if (TextUtils.isEmpty(bank.getId()) && TextUtils.isEmpty(zfb.getId())) {
                    showBindRequiredDialog();
                } else {
                    Intent intent = new Intent(WalletFragment.this.getActivity(),
                            WithDrawActivity.class);
                    intent.putExtra("key_pay_account", payAccountData);
                    // Passes the balance text currently on screen, so before the first load
                    // finishes this is the layout's placeholder text.
                    intent.putExtra("key_amount", amountView.getText().toString());
                    intent.putExtra("key_tips",
                            joinLines(entity.getAttention()));
                    startActivity(intent);
                }
            }
        });
    }

    @Override protected int getLayoutResId() {
        return R.layout.fragment_wallet;
    }

    @Override
    protected void bindViews(View contentView) {
        amountView = (TextView) contentView.findViewById(R.id.tv_amount);
        creditView = (TextView) contentView.findViewById(R.id.tv_credit);
        acceptCountView = (TextView) contentView.findViewById(R.id.tv_accept_count);
        incomeSumView = (TextView) contentView.findViewById(R.id.tv_income_sum);
        consumeCountView = (TextView) contentView.findViewById(R.id.tv_consume_count);
        expenseWalletView = (TextView) contentView.findViewById(R.id.tv_expense_wallet);

        helpIcon = (ImageView) contentView.findViewById(R.id.iv_help);

        TextView incomeRecordView = (TextView) contentView
                .findViewById(R.id.tv_item_income_record);
        TextView payHistoryView = (TextView) contentView
                .findViewById(R.id.tv_item_pay_history);
        TextView withdrawRecordView = (TextView) contentView
                .findViewById(R.id.tv_item_withdraw_record);
        TextView bindCardView = (TextView) contentView.findViewById(R.id.tv_item_bind_card);
        TextView withdrawButton = (TextView) contentView.findViewById(R.id.btn_withdraw);

        incomeRecordView.setOnClickListener(this);
        payHistoryView.setOnClickListener(this);
        withdrawRecordView.setOnClickListener(this);
        bindCardView.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);

        helpIcon.setOnClickListener(this);
        creditView.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads once the activity exists, because the callback is built with getActivity().
        // onResume then loads again on first display.
        loadWallet();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK under REQUEST_CODE_BIND triggers a reload here.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode){
            case REQUEST_CODE_BIND:
                loadWallet();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_help:
                Intent helpIntent = new Intent(getActivity(), GuaranteeFeePaySucceedActivity.class);
                // The int cast truncates the absolute credit, so -299.5 is passed as 299.
                helpIntent.putExtra("amount", (int) Math.abs(credit));
                startActivity(helpIntent);
                break;
            case R.id.tv_credit:
                // This tap follows the same sign rule as loadWallet: a paid deposit (negative)
                // opens the paid-details page with the truncated amount, and zero or positive
                // opens payment. Before any load, credit is 0, so the payment page opens.
                if (credit < 0){
                    Intent intent = new Intent(getActivity(), GuaranteeFeePaySucceedActivity.class);
                    intent.putExtra("amount", (int) Math.abs(credit));
                    startActivity(intent);
                }else {
                    startActivity(new Intent(getActivity(), GuaranteeFeePaymentActivity.class));
                }
                break;
            case R.id.tv_item_income_record:
                if(!ensureLoggedIn()) return;
                Intent incomeIntent = new Intent(getActivity(), NewPageActivity.class);
                incomeIntent.putExtra("intent_back", "收入记录");
                // Both record entries open the same WalletHistoryFragment with the right-side
                // action enabled.
                incomeIntent.putExtra("intent_show_right", true);
                incomeIntent.putExtra("fragmentName", WalletHistoryFragment.class.getName());
                // Both record pages use WalletHistoryFragment. key_which 1 selects income and 2
                // selects payments.
                incomeIntent.putExtra("key_which", WalletHistoryFragment.WHICH_INCOME);
                startActivity(incomeIntent);
                break;
            case R.id.tv_item_pay_history:
                if(!ensureLoggedIn()) return;
                Intent payHistoryIntent = new Intent(getActivity(), NewPageActivity.class);
                payHistoryIntent.putExtra("intent_back", "支出记录");
                payHistoryIntent.putExtra("intent_show_right", true);
                payHistoryIntent.putExtra("fragmentName", WalletHistoryFragment.class.getName());
                payHistoryIntent.putExtra("key_which", WalletHistoryFragment.WHICH_PAY_HISTORY);
                startActivity(payHistoryIntent);
                break;
            case R.id.tv_item_withdraw_record:
                if(!ensureLoggedIn()) return;
                Intent withdrawIntent = new Intent(getActivity(), NewPageActivity.class);
                withdrawIntent.putExtra("intent_back", "提现记录");
                withdrawIntent.putExtra("fragmentName", WdHistoryFragment.class.getName());
                startActivity(withdrawIntent);
                break;
            case R.id.tv_item_bind_card:
                if(!ensureLoggedIn()) return;
                openBindAccountPage();
                break;
            case R.id.btn_withdraw:
                // The account check runs only after login, and what it finds decides whether the
                // bind prompt or the withdraw screen opens.
                if (ensureLoggedIn()) {
                    loadWithdrawAccount();
                }
                break;
            case R.id.tv_dialog_sure:
                DialogUtils.dismissDialog(dialog);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so balances and deposit state reflect changes made
        // on other pages.
        loadWallet();
    }
}
