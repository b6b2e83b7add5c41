/*
 * Lets the user request a withdrawal of an amount typed into a field, capped at a maximum passed
 * in the launching intent, and shows which payout account type is the default. onCreate reads the
 * intent extras, wires the views and runs selectDefaultAccount. Tapping the account row opens a
 * binding page, and its result updates the label through onActivityResult. The submit button runs
 * submitWithdraw, which checks the amount, posts it through ApiService.applyWithdraw and closes
 * the screen on success.
 */
package net.belmelor.kfwknight.ui.profile.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.baselib.utils.SoftInputUtils;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.AccountBean;
import net.belmelor.kfwknight.bean.PayAccountData;
import net.belmelor.kfwknight.bean.SimpleResultBean;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.base.BaseActivity;
import net.belmelor.kfwknight.ui.profile.fragment.BindAccountFragment;
import net.belmelor.kfwknight.utils.DialogUtils;

public class WithDrawActivity extends BaseActivity {

    /**
     * Request code checked in onActivityResult, so only results from the binding page update the
     * account label.
     */
    private static final int REQUEST_BIND_ACCOUNT = 0x100;
    private EditText amountInput;
    private PayAccountData payAccountData;
    private ProgressDialog progressDialog;
    private String amount;
    public static final String EXTRA_PAY_ACCOUNT = "key_pay_account";
    public static final String EXTRA_AMOUNT = "key_amount";
    public static final String EXTRA_TIPS = "key_tips";
    private TextView accountTypeView;
    private TextView tipsView;
    /**
     * Lower bound checked in submitWithdraw; a value equal to it passes, so 30 is accepted and
     * 29.99 is refused.
     */
    private final float minAmount = 30;

    /**
     * Stops a second request while one is pending: it is set just before applyWithdraw and cleared
     * in the callback's onBeforeHandleResult.
     */
    private boolean submitting;

    /**
     * Shows the first account marked default, checking the zfb account before the bank account; an
     * account counts only when its id is non-empty. If neither is default, or the extra was
     * absent, the label keeps whatever text the layout gave it.
     */
    private void selectDefaultAccount() {
        if (payAccountData == null) {
            Logger.warn("payAccountData is null ... ");
            return;
        }
        AccountBean bean = payAccountData.getZfb();
        if (bean != null && !TextUtils.isEmpty(bean.getId())) {
            if (bean.isAccount_default()) {
                showAccountType("支付宝");
                return;
            }
        }
        AccountBean bankBean = payAccountData.getBank();
        if (bankBean != null && !TextUtils.isEmpty(bankBean.getId())) {
            if (bankBean.isAccount_default()) {
                showAccountType("银行卡");
                return;
            }
        }
    }


    /**
     * Sets the label text and picks the matching left icon; any text other than the two known
     * labels clears the icon, because a resource id of 0 means no drawable.
     */
    private void showAccountType(String text) {
        accountTypeView.setText(text);
        int left_icon = 0;
        if ("银行卡".equals(text)) {
            left_icon = R.drawable.bind_bank;
        } else if ("支付宝".equals(text)) {
            left_icon = R.drawable.alipay;
        }
        accountTypeView.setCompoundDrawablesWithIntrinsicBounds(left_icon, 0, 0, 0);
    }

    /**
     * Opens BindAccountFragment inside NewPageActivity for a result; the back title and the
     * fragment class name travel as extras.
     */
    private void openBindAccountPage() {
        Intent intent = new Intent(WithDrawActivity.this, NewPageActivity.class);
        intent.putExtra("intent_back", "绑定收款方式");
        intent.putExtra("fragmentName", BindAccountFragment.class.getName());
        startActivityForResult(intent, REQUEST_BIND_ACCOUNT);
    }

    /**
     * 提交提现申请
     **/
    private void submitWithdraw() {
        // Repeated taps return here until the pending request's callback resets the flag.
        if (submitting) {
            return;
        }
        String amountStr = amountInput.getText().toString();
        if (TextUtils.isEmpty(amountStr)) {
            ToastHelper.show("请输入提现金额");
            return;
        }

        float amountValue;
        try {
            // Input such as "abc" or "." fails to parse and gets the same prompt as an empty
            // field.
            amountValue = Float.parseFloat(amountStr);
        } catch (NumberFormatException e) {
            ToastHelper.show("请输入提现金额");
            return;
        }
        if (amountValue < minAmount) {
            ToastHelper.show("提现金额必须大于30.0元");
            return;
        }
        // Set only after every check passes, so rejected input never blocks a later attempt.
        submitting = true;
        ApiService.applyWithdraw(amountValue, new BaseResponseCallback<SimpleResultBean>(this) {
            @Override
            protected void onSuccess(SimpleResultBean data, String hint) {
                ToastHelper.show("已提交申请");
                finish();
            }

            @Override
            protected void onHttpStart() {
                progressDialog = DialogUtils.showLoading(context);
            }

            @Override
            protected void onBeforeHandleResult() {
                // Resetting here allows submission again, and the loading dialog opened in
                // onHttpStart is dismissed at the same point.
                submitting = false;
                DialogUtils.dismissDialog(progressDialog);
            }

            @Override
            protected String getHttpTaskName() {
                return "提现";
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the binding page with a non-empty default_account extra
        // changes the label; a cancelled page leaves it as it was.
        if (requestCode == REQUEST_BIND_ACCOUNT && resultCode == RESULT_OK) {
            if (data != null) {
                String account = data.getStringExtra("default_account");
                if (!TextUtils.isEmpty(account)) {
                    showAccountType(account);
                }
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Handles the three views given this listener in onCreate; the back button hides the soft
        // keyboard before closing.
        switch (v.getId()) {
            case R.id.tv_pay_id:
                openBindAccountPage();
                break;
            case R.id.btn_submit:
                submitWithdraw();
                break;
            case R.id.btn_back:
                SoftInputUtils.hideSoftInputView((v));
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the views exist; amount stays a string and is parsed on every
        // edit as the upper limit.
        payAccountData = getIntent().getParcelableExtra(EXTRA_PAY_ACCOUNT);
        amount = getIntent().getStringExtra(EXTRA_AMOUNT);
        setContentView(R.layout.activity_withdraw);
        TextView ship_expense = findViewById(R.id.tv_ship_expense);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);

        accountTypeView = findViewById(R.id.tv_pay_id);
        tipsView = findViewById(R.id.tv_withdraw_tips);
        amountInput = findViewById(R.id.ed_account);
        amountInput.setHint("请输入大于30.0的金额");
        accountTypeView.setOnClickListener(this);
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    try {
                        // Caps the typed value at the available amount: with amount "50", typing
                        // 80 replaces the text with "50.0". That setText fires this watcher again,
                        // but 50.0 is not above 50, so it stops after one pass.
                        float withdrawValue = Float.parseFloat(s.toString());
                        float maxValue = Float.parseFloat(amount);
                        if (withdrawValue > maxValue) {
                            amountInput.setText("" + maxValue);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        // Runs after accountTypeView is assigned, since showAccountType writes to it.
        selectDefaultAccount();

        String shipExpense = "可提现金额 " + amount + "元";
        SpannableString ss = SpannableString.valueOf(shipExpense);
        int h_color = ResourceUtils.getColor(R.color.qf_orange);
        ForegroundColorSpan fc = new ForegroundColorSpan(h_color);
        // Index 6 is the length of the fixed prefix, five characters plus a space, so only the
        // amount and the unit after it are colored: for "可提现金额 120元" the span covers "120元".
        ss.setSpan(fc, 6, shipExpense.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ship_expense.setText(ss);
        // The tips extra replaces the layout's text only when it is non-empty.
        if (getIntent() != null) {
            String tips = getIntent().getStringExtra(EXTRA_TIPS);
            if (!TextUtils.isEmpty(tips)) {
                tipsView.setText(tips);
            }
        }
    }


}
