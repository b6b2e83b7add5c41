/*
 * Shows the user's wallet: balance, counts and sums, and the guarantee-deposit state. Taps lead to
 * history, account-binding, withdrawal and deposit pages. getMyWalletX reloads the figures on
 * activity creation and on every resume, and stores the credit value in mCredit, which onClick
 * reads to decide where the deposit button leads. A negative credit means a deposit has been paid
 * and its absolute value is the amount; zero or more shows an invitation to pay. Record, binding
 * and withdrawal taps first check login through a stored user id, opening the login page and
 * stopping when it is missing.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.AccountBean;
import net.belmelor.kfwknight.bean.GetMyWalletBean;
import net.belmelor.kfwknight.bean.GetPayAccountBean;
import net.belmelor.kfwknight.bean.PayAccountData;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.base.BaseFragment;
import net.belmelor.kfwknight.ui.guaranteefee.GuaranteeFeePaySucceedActivity;
import net.belmelor.kfwknight.ui.guaranteefee.GuaranteeFeePaymentActivity;
import net.belmelor.kfwknight.ui.profile.activity.LoginActivity;
import net.belmelor.kfwknight.ui.profile.activity.WithDrawActivity;
import net.belmelor.kfwknight.utils.DialogHelper;
import net.belmelor.kfwknight.drd.utils.PrefUtil;

public class MyWalletFragment extends BaseFragment {
    private TextView tvAmount;
    private TextView tvAcceptCount;
    private TextView tvIncomeSum;
    private TextView tvConsumeCount;
    private TextView tvExpenseWallet;
    private TextView tvCredit;
    private ImageView iv_help;
    /**
     * Credit from the last wallet load. It is 0 until one arrives, so a tap on the deposit button
     * before then opens the payment page; a negative value marks a paid deposit.
     */
    private float mCredit;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getMyWalletX();
    }

    /**
     * Returns true when logged in. Otherwise it opens LoginActivity and returns false, so the
     * caller's case stops at its break.
     */
    private boolean checkLogin() {
        if (isLogined()) {
            return true;
        } else {
            goToLogin();
            return false;
        }
    }

    private boolean isLogined() {
        // Logged in means a stored user_id above 0; a missing or zero id counts as logged out.
        return PrefUtil.getInt("user_id") > 0;
    }

    private void goToLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    /**
     * Only onActivityResult checks this code, reloading the wallet when such a request returns
     * RESULT_OK.
     */
    private static final int REQUEST_CODE_RECHARGE = 0x0101;
    private AlertDialog mCreditInfoDialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_credit://点击投保详情
            {
                // A negative credit opens the deposit details with the amount as a positive whole
                // number; the int cast drops the fraction, so -300.5 gives 300.
                if (mCredit < 0) {//投保详情 页面
                    Intent intentHelp = new Intent(getActivity(), GuaranteeFeePaySucceedActivity.class);
                    int amount = (int) Math.abs(mCredit);
                    intentHelp.putExtra("amount", amount);
                    startActivity(intentHelp);
                } else {
                    Intent giveIntent = new Intent(getActivity(), GuaranteeFeePaymentActivity.class);//缴纳保证金页面
                    startActivity(giveIntent);
                }
            }

            break;
            // The help icon opens the details page whatever the sign of mCredit, but getMyWalletX
            // makes it visible only when credit is negative.
            case R.id.iv_help:// 投保详情
            {
                Intent intentHelp = new Intent(getActivity(), GuaranteeFeePaySucceedActivity.class);
                int amount = (int) Math.abs(mCredit);
                intentHelp.putExtra("amount", amount);
                startActivity(intentHelp);
            }
            break;
            // Closes the dialog built in showCreditInfoDialog, whose single button has this
            // fragment as its listener.
            case R.id.tv_dialog_sure:
                DialogHelper.dismiss(mCreditInfoDialog);
                break;
            // Income and expense records share WalletHistoryFragment inside NewPageActivity and
            // are told apart by key_which 1 or 2; each passes its label as intent_back.
            case R.id.tv_item_income_record:// 收入记录
                if (!checkLogin()) break;
                Intent intent = new Intent(getActivity(), NewPageActivity.class);
                intent.putExtra("intent_back", "收入记录");
                intent.putExtra("intent_show_right", true);
                intent.putExtra("fragmentName", WalletHistoryFragment.class.getName());
                intent.putExtra("key_which", 1);
                startActivity(intent);
                break;
            case R.id.tv_item_pay_history:// 支出记录
                if (!checkLogin()) break;
                Intent payHistoryIntent = new Intent(getActivity(), NewPageActivity.class);
                payHistoryIntent.putExtra("intent_back", "支出记录");
                payHistoryIntent.putExtra("intent_show_right", true);
                payHistoryIntent.putExtra("fragmentName", WalletHistoryFragment.class.getName());
                payHistoryIntent.putExtra("key_which", 2);
                startActivity(payHistoryIntent);
                break;
            // Withdrawal records use WdHistoryFragment and pass neither intent_show_right nor
            // key_which.
            case R.id.tv_item_withdraw_record:// 提现记录
                if (!checkLogin()) break;
                Intent withdrawHistoryIntent = new Intent(getActivity(), NewPageActivity.class);
                withdrawHistoryIntent.putExtra("intent_back", "提现记录");
                withdrawHistoryIntent.putExtra("fragmentName", WdHistoryFragment.class.getName());
                startActivity(withdrawHistoryIntent);
                break;
            case R.id.tv_item_bind_card:// 绑定收款方式
                if (!checkLogin()) break;
                startBindAccountPage();
                break;
            case R.id.btn_withdraw:// 提现
                if (!checkLogin()) break;
                withdraw();
                break;
        }
    }

    /**
     * Reloading on every resume means figures changed while another page was on top are shown on
     * return.
     */
    @Override
    public void onResume() {
        super.onResume();
        getMyWalletX();
    }

    private void startBindAccountPage() {
        Intent intent = new Intent(getActivity(), NewPageActivity.class);
        intent.putExtra("intent_back", "绑定收款方式");
        intent.putExtra("fragmentName", BindAccountFragment.class.getName());
        startActivity(intent);
    }

    /**
     * Title and text depend on the sign of mCredit: a frozen deposit amount when negative, a
     * credit limit otherwise. The cancel button and its divider are hidden so only the "我知道了"
     * button remains.
     */
    private void showCreditInfoDialog() {
        String title;
        String msg;
        if (mCredit < 0) {
            title = "冻结金额";
            msg = "冻结金额为服务保障金，申请解冻后可提现。";
        } else {
            title = "授信额度";
            msg = "当可用余额为0时，仍可继续使用的金额上限。";
        }
        View view = View.inflate(getActivity(), R.layout.qf_dialog_warning, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_dialog_msg)).setText(msg);

        view.findViewById(R.id.tv_dialog_cancel).setVisibility(View.GONE);
        view.findViewById(R.id.view_bottom_center_line).setVisibility(View.GONE);

        TextView dSure = (TextView) view.findViewById(R.id.tv_dialog_sure);
        dSure.setText("我知道了");
        dSure.setOnClickListener(this);
        mCreditInfoDialog = DialogHelper.showCustomAlertDialog(getActivity(), view);

    }

    /**
     * Fetches the payout accounts before withdrawing, and a reply missing either the bank or the
     * zfb entry is ignored. If both ids are empty, the user is asked to bind an account. Otherwise
     * WithDrawActivity receives the accounts and the balance currently shown.
     */
    private void withdraw() {
        NetApi.getPayAccount(new BaseHttpListener<GetPayAccountBean>(getActivity()) {
            @Override
            protected String getHttpTaskName() {
                return "提现账户";
            }

            @Override
            protected void onSuccess(GetPayAccountBean response, String rawJsonResponse) {
                GetPayAccountBean.GetPayAccount data = response.getData();
                if (data == null || data.getData() == null) return;
                PayAccountData pa = data.getData();
                AccountBean zfb = pa.getZfb();
                AccountBean bank = pa.getBank();
                if (bank == null || zfb == null) return;
                if (TextUtils.isEmpty(bank.getId()) && TextUtils.isEmpty(zfb.getId())) {
                    showBindAccountDialog();
                } else {
                    Intent intent = new Intent(getActivity(), WithDrawActivity.class);
                    intent.putExtra("key_pay_account", pa);
                    // The balance goes as displayed text: whatever the last getMyWalletX wrote, or
                    // the layout's own text if no load has succeeded.
                    intent.putExtra("key_amount", tvAmount.getText().toString());
                    startActivity(intent);
                }
            }
        });
    }

    private void showBindAccountDialog() {
        Dialog dialog = DialogHelper.showSingleButtonDialog(getActivity(), "绑定提示", "请先绑定收款账户", "确定", false);
        // Any dismissal of the prompt opens the binding page, so the user lands there instead of
        // returning to the wallet.
        DialogHelper.setOnDismissListener(dialog, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                startBindAccountPage();
            }
        });
    }

    /**
     * Loads the wallet summary and fills the views. A reply without data leaves the previous
     * figures and mCredit in place.
     */
    private void getMyWalletX() {
        NetApi.getMyWalletX(new BaseHttpListener<GetMyWalletBean>(getActivity()) {
            @Override
            protected Class<GetMyWalletBean> setResponseClass() {
                return GetMyWalletBean.class;
            }

            @Override
            protected void onSuccess(GetMyWalletBean response, String rawJsonResponse) {
                GetMyWalletBean.DataEntity data = response.getData();
                if (data == null || data.getData() == null) {
                    return;
                }
                GetMyWalletBean.WalletBean wallet = data.getData();
                // "" + value turns each number into text as Java prints it.
                tvAmount.setText("" + wallet.getAmount());
                tvAcceptCount.setText("" + wallet.getAccept_count());
                tvIncomeSum.setText("" + wallet.getIncome_sum());
                tvConsumeCount.setText("" + wallet.getConsume_count());
                tvExpenseWallet.setText("" + wallet.getExpense_wallet());

                //根据授信动态显示控件
                mCredit = (float) wallet.getCredit();
                // A credit of -300 shows "已缴纳保证金 : 300.0元" (the float prints with one decimal),
                // removes the button background and shows the help icon. Otherwise the green
                // payment button appears and the icon is hidden but keeps its space (INVISIBLE).
                if (mCredit < 0) {
                    tvCredit.setBackgroundResource(0);
                    tvCredit.setTextColor(Color.parseColor("#ffffff"));
                    tvCredit.setText("已缴纳保证金 : " + Math.abs(mCredit) + "元");
                    iv_help.setVisibility(View.VISIBLE);
                } else {
                    iv_help.setVisibility(View.INVISIBLE);
                    tvCredit.setBackgroundResource(R.drawable.give_cash_back);
                    tvCredit.setTextColor(Color.parseColor("#4EB97B"));
                    tvCredit.setText("在线缴纳保证金");
                }

            }

            @Override
            protected String getHttpTaskName() {
                return "getMyWalletX - 我的钱包";
            }
        });
    }

    /**
     * Other request codes and any result other than RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_RECHARGE:
                    getMyWalletX();
                    break;
            }
        }
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_wallet;
    }

    /**
     * Binds the figure views and registers this fragment as the click listener for the five menu
     * entries, the help icon and the deposit button, so every tap goes through onClick.
     */
    @Override
    protected void onInitView(View rootView) {
        tvAmount = (TextView) rootView.findViewById(R.id.tv_amount);
        tvCredit = (TextView) rootView.findViewById(R.id.tv_credit);
        tvAcceptCount = (TextView) rootView.findViewById(R.id.tv_accept_count);
        tvIncomeSum = (TextView) rootView.findViewById(R.id.tv_income_sum);
        tvConsumeCount = (TextView) rootView.findViewById(R.id.tv_consume_count);
        tvExpenseWallet = (TextView) rootView.findViewById(R.id.tv_expense_wallet);
        iv_help = (ImageView) rootView.findViewById(R.id.iv_help);

        TextView tvItemIncomeRecord = (TextView) rootView.findViewById(R.id.tv_item_income_record);// 收入记录
        TextView tvItemPayHistory = (TextView) rootView.findViewById(R.id.tv_item_pay_history);// 支出记录
        TextView tvItemWithdrawRecord = (TextView) rootView.findViewById(R.id.tv_item_withdraw_record);// 提现记录
        TextView tvItemBindCard = (TextView) rootView.findViewById(R.id.tv_item_bind_card);// 绑定收款方式
        TextView btnWithdraw = (TextView) rootView.findViewById(R.id.btn_withdraw);// 提现

        tvItemIncomeRecord.setOnClickListener(this);// 收入记录
        tvItemPayHistory.setOnClickListener(this);// 支出记录
        tvItemWithdrawRecord.setOnClickListener(this);// 提现记录
        tvItemBindCard.setOnClickListener(this);// 绑定收款方式
        btnWithdraw.setOnClickListener(this);// 提现
        iv_help.setOnClickListener(this);//投保详情
        tvCredit.setOnClickListener(this);//点击投保详情
    }
}
