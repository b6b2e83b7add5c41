/*
 * Shows the Alipay and bank-card payout accounts the user has bound, and opens the bind page for
 * either one. Bound data is loaded from ApiService.getPayAccount when the activity is created and
 * again whenever a bind page returns RESULT_OK with need_refresh set. Each load redraws both rows,
 * and whichever row is the default account is moved to the top. A row click is ignored while a
 * load is running. Otherwise it first checks that the courier is certified, using a cached name or
 * a profile request. On back, the fragment hands the last refreshed account type to the caller as
 * its result.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.AccountBean;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.GetPayAccountBean;
import net.belmelor.kfwknight.bean.KnightProfile;
import net.belmelor.kfwknight.bean.PayAccountData;
import net.belmelor.kfwknight.bean.Profile;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.base.BaseLayoutFragment;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

public class BindAccountFragment extends BaseLayoutFragment {
    /**
     * Boolean extra that a bind page returns to ask this screen to reload; it is read in
     * onActivityResult.
     */
    public static final String NEED_REFRESH_KEY = "need_refresh";
    /**
     * Result extra holding the label of the account page that most recently reported a change.
     */
    public static final String DEFAULT_ACCOUNT_KEY = "default_account";
    /**
     * Request codes that tell onActivityResult which bind page is answering, 17 for Alipay and 18
     * for bank.
     */
    private static final int REQUEST_ALIPAY = 17;
    private static final int REQUEST_BANK = 18;

    public static final String BIND_TITLE = "绑定收款方式";
    private RelativeLayout alipayRow;
    private TextView alipayLabel;
    private TextView alipayDefaultTag;
    private TextView alipayName;
    private TextView alipayId;
    private ImageView alipayAddIcon;

    private RelativeLayout bankRow;
    private TextView bankLabel;
    private TextView bankDefaultTag;
    private TextView bankName;
    private TextView bankId;
    private ImageView bankAddIcon;

    /**
     * Latest server data, or null until the first successful load. The open methods pass its parts
     * to the bind pages so those pages can show the current values.
     */
    private PayAccountData payAccount;
    /**
     * True from HTTP start until just before the result is handled. onClick drops row taps while
     * it is set, so taps cannot trigger a second certification check or page open mid-load.
     */
    private boolean loading;
    /**
     * Set once any bind page asks for a refresh. finishWithResult only sets an activity result
     * when this is true.
     */
    private boolean resultChanged;

    /**
     * Holds either the Alipay label or the bank label, whichever page refreshed last; it is null
     * if neither has.
     */
    private String defaultAccountType;

    /**
     * 加载 己绑定的 账户信息
     */
    private void loadBoundAccounts() {
        ApiService.getPayAccount(new BaseResponseCallback<GetPayAccountBean>(getActivity()) {
            @Override
            protected String getHttpTaskName() {
                return "获取已绑定账户";
            }

            @Override
            protected void onSuccess(GetPayAccountBean response, String msg) {
                GetPayAccountBean.GetPayAccount entity = response.getData();
                // A missing envelope or payload leaves both rows as they were, and payAccount
                // keeps its previous value.
                if (entity == null || entity.getData() == null) {
                    return;
                }
                payAccount = entity.getData();
                // Alipay is drawn before bank, so if both are flagged default, the bank row ends
                // up at index 0, because each call moves its own row to the top.
                showAlipayAccount(payAccount.getZfb());
                showBankAccount(payAccount.getBank());
            }

            @Override
            protected void onHttpStart() {
                // Together with onBeforeHandleResult, this brackets the request so the loading
                // flag is cleared before success handling runs.
                loading = true;
            }

            @Override
            protected void onBeforeHandleResult() {
                loading = false;
            }
        });
    }

    /**
     * 认证骑士才执行 action
     */
    private void requireCertified(Runnable action) {
        // A cached non-empty name counts as proof of certification, so the action runs at once
        // with no network call.
        if (!TextUtils.isEmpty(SharedPrefsUtils.getString("name"))) {
            action.run();
        } else {
            ApiService.getCourierProfile(new BaseResponseCallback<DataResponse<Profile>>(
                    getActivity()) {
                @Override
                protected String getHttpTaskName() {
                    return "获取骑士状态信息 - profile";
                }

                @Override
                protected void onSuccess(DataResponse<Profile> profileDataResponse, String msg) {
                    // A missing profile or knight profile ends the flow quietly: no dialog is
                    // shown and the action does not run.
                    if (profileDataResponse.getData() == null) {
                        return;
                    }
                    KnightProfile knightProfile = profileDataResponse.getData().getKnightProfile();
                    if (knightProfile == null) {
                        return;
                    }
                    int status = knightProfile.getCourier_status();
                    // Status values 0 and 1 count as not certified, so only the dialog is shown
                    // and nothing is cached. That means the next tap asks the server again.
                    if (status == 0
                            || status == 1) { // 非认证骑士
                        showNotCertifiedDialog();
                        return;
                    }
                    // Caching the name here means later taps take the fast path above.
                    SharedPrefsUtils.getEditor()
                            .putInt("courier_status", status)
                            .putInt("audit_status", knightProfile.getAudit_status())
                            .putInt("guarantee_status", knightProfile.getGuarantee_status())
                            .putInt("train_status", knightProfile.getTrain_status())
                            .putString("authname", knightProfile.getAuthname())
                            .putString("name", knightProfile.getName())
                            .apply();
                    action.run();
                }
            });
        }
    }

    private void finishWithResult() {
        // This only sets the activity result; finishing is left to whatever handles back
        // afterwards. Without a refresh, no result is set at all.
        if (resultChanged) {
            Intent data = new Intent();
            data.putExtra(DEFAULT_ACCOUNT_KEY, defaultAccountType);
            getActivity().setResult(Activity.RESULT_OK, data);
        }
    }

    private void showAlipayAccount(AccountBean account) {
        // An account counts as bound only when both id and name are non-empty. For example, an id
        // with an empty name is drawn just like no account, with the add icon shown.
        boolean hasAccount = account != null && !TextUtils.isEmpty(account.getId())
                && !TextUtils.isEmpty(account.getName());
        // Default styling needs both a bound account and the server's default flag. A bound
        // account that is not the default gets the grey look with the add icon hidden, and its
        // name and id lines stay hidden.
        boolean isDefault = hasAccount && account.isAccount_default();
        alipayLabel.setText("支付宝");
        alipayLabel.setTextColor(ResourceUtils.getColor(
                isDefault ? R.color.qf_white : R.color.qf_8a));
        alipayLabel.setCompoundDrawablesWithIntrinsicBounds(
                isDefault ? R.drawable.bind_account_alipay
                        : R.drawable.bind_account_none_alipay,
                0, 0, 0);
        alipayRow.setBackgroundResource(isDefault ? R.drawable.bind_account_alipay_bg
                : R.drawable.bind_account_alipay_none_bg);
        alipayDefaultTag.setVisibility(isDefault ? View.VISIBLE : View.GONE);
        alipayAddIcon.setVisibility(hasAccount ? View.GONE : View.VISIBLE);

        alipayName.setVisibility(isDefault ? View.VISIBLE : View.GONE);
        alipayId.setVisibility(isDefault ? View.VISIBLE : View.GONE);
        if (isDefault) {
            alipayName.setText("姓名：" + account.getName());
            alipayId.setText("账户：" + account.getId());

            // Assumes the row's direct parent is a LinearLayout. The row is moved to the top only
            // when it is not already there, which avoids a needless remove and re-add.
            LinearLayout parent = (LinearLayout) alipayRow.getParent();
            View firstChildView = parent.getChildAt(0);
            if (firstChildView != alipayRow) {
                parent.removeView(alipayRow);
                parent.addView(alipayRow, 0);
            }
        }
    }

    private void showBankAccount(AccountBean account) {
        // Bank accounts also need a non-empty bank name, which then becomes the row label instead
        // of the generic bank-card text.
        boolean hasAccount = account != null && !TextUtils.isEmpty(account.getId())
                && !TextUtils.isEmpty(account.getName()) && !TextUtils.isEmpty(account.getKhh());
        boolean isDefault = hasAccount && account.isAccount_default();
        bankLabel.setText(hasAccount ? account.getKhh() : "银行卡");
        bankLabel.setTextColor(ResourceUtils.getColor(isDefault ? R.color.qf_white
                : R.color.qf_8a));
        bankLabel.setCompoundDrawablesWithIntrinsicBounds(
                isDefault ? R.drawable.bind_account_bank
                        : R.drawable.bind_account_none_bank,
                0, 0, 0);
        bankRow.setBackgroundResource(
                isDefault ? R.drawable.bind_account_bank_bg
                        : R.drawable.bind_account_bank_none_bg);
        bankDefaultTag.setVisibility(isDefault ? View.VISIBLE : View.GONE);
        bankAddIcon.setVisibility(hasAccount ? View.GONE : View.VISIBLE);
        bankName.setVisibility(isDefault ? View.VISIBLE : View.GONE);
        bankId.setVisibility(isDefault ? View.VISIBLE : View.GONE);
        if (isDefault) {
            bankName.setText("姓名：" + account.getName());
            bankId.setText("银行卡号：" + account.getId());

            LinearLayout parent = (LinearLayout) bankRow.getParent();
            View firstView = parent.getChildAt(0);
            if (firstView != bankRow) {
                parent.removeView(bankRow);
                parent.addView(bankRow, 0);
            }
        }
    }

    private void showNotCertifiedDialog() {
        DialogUtils.showAcknowledgeDialog(getActivity(), "提示",
                "您还不是认证骑士，请通过认证后再绑定收款账户。");
    }

    private void openAlipayBind() {
        Intent intent = new Intent(getActivity(), NewPageActivity.class);
        // NewPageActivity picks the fragment to host from fragmentName and uses intent_back as the
        // page title text.
        intent.putExtra("intent_back", "绑定支付宝");
        intent.putExtra("fragmentName", BindAlipayFragment.class.getName());
        if (payAccount != null) {
            // Passes the current Alipay account, which may be null, so the bind page can prefill
            // it. When nothing has loaded yet, the extra is left out.
            intent.putExtra("key_alipay", payAccount.getZfb());
        }
        startActivityForResult(intent, REQUEST_ALIPAY);
    }

    private void openBankBind() {
        Intent intent = new Intent(getActivity(), NewPageActivity.class);
        intent.putExtra("intent_back", "绑定银行卡");
        intent.putExtra("fragmentName", BindBankCardFragment.class.getName());
        if (payAccount != null) {
            intent.putExtra("key_bank_card", payAccount.getBank());
        }
        startActivityForResult(intent, REQUEST_BANK);
    }

    @Override
    public boolean dispatchKeyDown(int keyCode, KeyEvent event) {
        // Sets the result before the base class handles back, so the result is in place if the
        // activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
        }
        return super.dispatchKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bind_account;
    }

    @Override
    protected void bindViews(View contentView) {
        alipayRow = (RelativeLayout) contentView.findViewById(R.id.rl_alipay);
        alipayLabel = (TextView) contentView.findViewById(R.id.tv_alipay);
        alipayDefaultTag = ((TextView)contentView.findViewById(R.id.tv_default_account_alipay));
        alipayName = (TextView) contentView.findViewById(R.id.tv_alipay_name);
        alipayId = (TextView) contentView.findViewById(R.id.tv_alipay_id);
        alipayAddIcon = (ImageView) contentView.findViewById(R.id.iv_alipay_add);


        bankRow = (RelativeLayout) contentView.findViewById(R.id.rl_bank);
        bankLabel = (TextView) contentView.findViewById(R.id.tv_bank);
        bankDefaultTag = (TextView) contentView.findViewById(R.id.tv_default_account_bank);
        bankName = (TextView) contentView.findViewById(R.id.tv_bank_name);
        bankId = (TextView) contentView.findViewById(R.id.tv_bank_id);
        bankAddIcon = (ImageView) contentView.findViewById(R.id.iv_bank_add);

        alipayRow.setOnClickListener(this);
        bankRow.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads once the activity exists, because the callback is built with getActivity().
        loadBoundAccounts();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed bind page is ignored, and so is an OK result without need_refresh;
        // neither marks a change nor reloads.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_ALIPAY:
                if (data != null) {
                    if (data.getBooleanExtra(NEED_REFRESH_KEY, false)) {
                        resultChanged = true;
                        // Records which page changed and reloads, so the rows and their order
                        // reflect the new default.
                        defaultAccountType = "支付宝";
                        loadBoundAccounts();
                    }
                }
                break;
            case REQUEST_BANK:
                if (data != null) {
                    if (data.getBooleanExtra(NEED_REFRESH_KEY, false)) {
                        resultChanged = true;
                        defaultAccountType = "银行卡";
                        loadBoundAccounts();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) { //绑定支付宝/银行卡
            case R.id.tv_back:
                finishWithResult();
                break;
            case R.id.rl_alipay:
                // While a load is running, the tap is dropped rather than queued.
                if (loading) return;
                requireCertified(new Runnable() {
                    @Override
                    public void run() {
                        openAlipayBind();
                    }
                });
                break;
            case R.id.rl_bank:
                if (loading) return;
                requireCertified(new Runnable() {
                    @Override
                    public void run() {
                        openBankBind();
                    }
                });
                break;
        }
    }
}
