/*
 * Changes the user's password from two inputs, the current one and a new one. On submit the
 * keyboard is hidden and modifyPassword checks the trimmed values in order: old password present,
 * new one at least 6 characters, and the two different. Only when all three pass is the request
 * sent through mJsonListener. A progress dialog is shown while the request runs and is dismissed
 * on every result.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import net.belmelor.baselib.utils.InputTools;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.SimpleResultBean;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.ui.base.BaseWithJsonListenerFragment;
import net.belmelor.kfwknight.utils.DialogHelper;

/**
 * 修改密码
 *
 */
public class CustomerPwdFragment extends BaseWithJsonListenerFragment<SimpleResultBean> {

    public static final String TITLE = "修改密码";
    private EditText et_pwd_old;
    private EditText et_pwd_new;
    private ProgressDialog progressDialog;

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_customer_pwd;
    }

    @Override
    protected void onInitView(View rootView) {
        et_pwd_old = (EditText) rootView.findViewById(R.id.et_pwd_old);
        et_pwd_new = (EditText) rootView.findViewById(R.id.et_pwd_new);
        rootView.findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                InputTools.hideKeyboard(et_pwd_new);
                modifyPassword();
                break;
        }
    }

    /**
     * 修改密码
     */
    private void modifyPassword() {
        // Both passwords are trimmed, so spaces at either end are neither checked nor sent.
        String pwd_old = et_pwd_old.getText().toString().trim();
        if (TextUtils.isEmpty(pwd_old)) {
            Tips.tipLong("请输入原密码");
        } else {
            String pwd_new = et_pwd_new.getText().toString().trim();
            // The length test uses the trimmed value, so "12345" or " 12345 " is rejected and
            // "123456" passes.
            if (TextUtils.isEmpty(pwd_new) || pwd_new.length() < 6) {
                Tips.tipLong("请输入6位以上新密码");
            } else {
                // The comparison is done after trimming, so old and new values that differ only by
                // outer spaces count as the same.
                if (pwd_old.equals(pwd_new)) {
                    Tips.tipLong("新密码与原密码不能相同");
                } else {
                    NetApi.modifyCustomerPassword(pwd_old, pwd_new, mJsonListener);
                }
            }
        }
    }

    @Override
    protected Class<SimpleResultBean> setResponseClass() {
        return SimpleResultBean.class;
    }

    @Override
    protected void onSuccess(SimpleResultBean response, String rawJsonResponse) {
        SimpleResultBean.DataEntity data = response.getData();
        // The activity closes only when data is present and its status is exactly "ok"; any other
        // reply leaves the screen open with no message.
        if (data != null) {
            String status = data.getStatus();
            //更新成功
            if ("ok".equals(status)) {
                Tips.tipLong("密码修改成功");
                getActivity().finish();
            }
        }
    }

    @Override
    protected void onBeforeHandleResult() {
        DialogHelper.dismiss(progressDialog);
    }

    @Override
    protected void onFailure() {
        DialogHelper.dismiss(progressDialog);
    }

    @Override
    protected void onHttpStart() {
        // The dialog shows the text "修改中..." in place of the default message.
        progressDialog = DialogHelper.showProgressDialog(progressDialog, getActivity(), "修改中...");
    }
}
