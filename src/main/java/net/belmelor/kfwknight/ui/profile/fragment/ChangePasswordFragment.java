/*
 * Shows a form for changing the password, with old and new password fields and a submit button. On
 * submit it checks the input locally and then sends modifyPassword through the httpTask inherited
 * from BaseNetFragment. The request hooks it overrides show a progress dialog at start and dismiss
 * it before the result is handled or on failure. On a response whose status matches the literal
 * checked, it shows a toast and finishes the activity.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import net.belmelor.baselib.utils.SoftInputUtils;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.bean.SimpleResultBean;
import net.belmelor.kfwknight.net.ApiRequests;
import net.belmelor.kfwknight.ui.base.BaseNetFragment;
import net.belmelor.kfwknight.utils.DialogUtils;

public class ChangePasswordFragment extends BaseNetFragment<SimpleResultBean> {
    public static final String ARG_KEY = "";
    private EditText newPwdEdit;
    private EditText oldPwdEdit;
    private ProgressDialog progressDialog;

    @Override
    protected void bindViews(View view) {
        this.oldPwdEdit = (EditText) view.findViewById(net.belmelor.kfwknight.R.id.et_pwd_old);
        this.newPwdEdit = (EditText) view.findViewById(net.belmelor.kfwknight.R.id.et_pwd_new);
        view.findViewById(net.belmelor.kfwknight.R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    protected Class<SimpleResultBean> getResponseClass() {
        return SimpleResultBean.class;
    }

    @Override
    protected int getLayoutResId() {
        return net.belmelor.kfwknight.R.layout.fragment_customer_pwd;
    }

    @Override
    protected void onBeforeRequest() {
        // Dismissing the dialog here removes it on the success path, where no other hook closes
        // it.
        DialogUtils.dismissDialog(this.progressDialog);
    }

    @Override
    protected void onRequestFailed() {
        DialogUtils.dismissDialog(this.progressDialog);
    }

    @Override
    protected void onRequestStart() {
        // The existing dialog is passed in so the helper can reuse it rather than stack a new one.
        this.progressDialog = DialogUtils.showProgressWithMessage(this.progressDialog, getActivity(), "");
    }

    @Override
    protected void onRequestSuccess(SimpleResultBean result, String message) {
        SimpleResultBean.DataEntity dataEntity = result.getData();
        // A null data payload is ignored silently; the dialog has already been dismissed by
        // onBeforeRequest.
        if (dataEntity == null) {
            return;
        }
        if ("".equals(dataEntity.getStatus())) {
            ToastHelper.show("\u5bc6\u7801\u4fee\u6539\u6210\u529f");
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == net.belmelor.kfwknight.R.id.btn_submit) {
            SoftInputUtils.hideSoftInputView(this.newPwdEdit);
            submit();
        }
    }

    /**
     * Both fields are trimmed first. The checks run in order: old password not empty, new password
     * at least 6 characters, new password different from the old one. "12345 " trims to 5
     * characters and is rejected. The request is sent only when all checks pass.
     */
    private void submit() {
        String oldPwd = this.oldPwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            ToastHelper.show("");
            return;
        }
        String newPwd = this.newPwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd) || newPwd.length() < 6) {
            ToastHelper.show("\u8bf7\u8f93\u51656\u4f4d\u4ee5\u4e0a\u65b0\u5bc6\u7801");
        } else if (oldPwd.equals(newPwd)) {
            ToastHelper.show("\u65b0\u5bc6\u7801\u4e0e\u539f\u5bc6\u7801\u4e0d\u80fd\u76f8\u540c");
        } else {
            ApiRequests.modifyPassword(oldPwd, newPwd, this.httpTask);
        }
    }
}
