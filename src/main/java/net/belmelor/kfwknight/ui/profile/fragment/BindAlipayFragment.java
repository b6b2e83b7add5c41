/*
 * Lets the user enter or change an Alipay account id and real name, and sends them as the default
 * payout account. onCreate reads any existing account from the activity intent and decides whether
 * the form starts locked. bindViews fills the fields from that account, or from the saved name.
 * Button taps either unlock the form or run submit. A successful bind sets RESULT_OK with
 * need_refresh and closes the activity.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.baselib.utils.SoftInputUtils;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.AccountBean;
import net.belmelor.kfwknight.bean.SimpleResultBean;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.ui.base.BaseNetFragment;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

public class BindAlipayFragment extends BaseNetFragment<SimpleResultBean> {

    public static final String TITLE = "绑定支付宝";
    public static final String EXTRA_ALIPAY = "key_alipay";

    private EditText idInput;
    private EditText nameInput;
    private Button submitButton;
    private AccountBean account;
    /**
     * True only while an existing account with both an id and a name is shown locked; the first
     * button tap clears it, and nothing sets it back to true.
     */
    private boolean editing;
    private ProgressDialog progressDialog;

    /**
     * Trims both fields and stops at the first empty one with a toast; the id is checked before
     * the name.
     */
    private void submit() {
        String id = idInput.getText().toString().trim();
        if (TextUtils.isEmpty(id)) {
            ToastHelper.showDefault("账号不能为空");
            return;
        }
        String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastHelper.showDefault("真实姓名不能为空");
            return;
        }
        // When the entered id and name match the passed account and that account is already the
        // default, nothing is sent and the screen just closes. Any difference, or a non-default
        // account, sends the bind with the constant 2 and no bank or address, and the response is
        // handled through httpTask.
        if (account != null && id.equals(account.getId()) && name.equals(account.getName()) && account.isAccount_default()) {
            ToastHelper.showDefault("账户无变化，无需重复设置");
            getActivity().finish();
        } else {
            ApiService.bindAccount(id, name, 2, null, null, httpTask);
        }
    }

    /**
     * The name field stays disabled in both states; only the id field and the button label follow
     * editing. Locked shows a gray, disabled id; unlocked shows dark, enabled text.
     */
    private void updateEditState() {
        boolean isEditing = editing;
        idInput.setTextColor(ResourceUtils.getColor(isEditing ? R.color.qf_gray_8a : R.color.qf_text_black_49));
        nameInput.setTextColor(ResourceUtils.getColor(R.color.qf_gray_8a));
        idInput.setEnabled(!isEditing);
        nameInput.setEnabled(false);
        submitButton.setText(isEditing ? "修改账户" : "设为默认收款方式");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bind_alipay;
    }

    @Override
    protected void bindViews(View view) {
        idInput = view.findViewById(R.id.et_id);
        nameInput = view.findViewById(R.id.et_name);
        submitButton = view.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        // The saved name is the fallback; a non-empty name on the passed account replaces it.
        nameInput.setText(SharedPrefsUtils.getString("name"));
        if (account != null) {
            idInput.setText(account.getId());
            if (!TextUtils.isEmpty(account.getName())) {
                nameInput.setText(account.getName());
            }
        }
        updateEditState();
    }

    @Override
    protected void onBeforeRequest() {
        DialogUtils.dismissDialog(progressDialog);
    }

    @Override
    protected void onRequestStart() {
        super.onRequestStart();
        // The dialog is kept in a field so onBeforeRequest can dismiss it.
        progressDialog = DialogUtils.showLoading(getActivity());
    }

    @Override
    protected String getTaskName() {
        return "绑定支付宝";
    }

    @Override
    protected Class<SimpleResultBean> getResponseClass() {
        return SimpleResultBean.class;
    }

    @Override
    protected void onRequestSuccess(SimpleResultBean data, String toastMsg) {
        ToastHelper.showDefault("绑定成功");
        Intent resultData = new Intent();
        resultData.putExtra("need_refresh", true);
        getActivity().setResult(Activity.RESULT_OK, resultData);
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_submit) {
            SoftInputUtils.hideSoftInputView(v);
            // The first tap on an existing account only unlocks it for editing
            if (editing) {
                editing = false;
                updateEditState();
            } else {
                submit();
            }
        }
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getActivity().getIntent().getParcelableExtra(EXTRA_ALIPAY);
        // A null extra, or an account missing either the id or the name, starts the screen
        // unlocked, so the first tap submits straight away.
        editing = account != null && !TextUtils.isEmpty(account.getId()) && !TextUtils.isEmpty(account.getName());
    }
}
