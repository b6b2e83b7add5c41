/*
 * Lets the user edit their nickname, starting from the value passed in the launching intent, and
 * saves it on the server. The submit button triggers modifyName, which checks the trimmed text and
 * either finishes at once or sends it through mJsonListener. The base class then calls onHttpStart
 * to show a progress dialog, and later onSuccess or onFailure. On success the new name is saved to
 * preferences, the chat profile may be updated, and the name is returned to the caller as the
 * activity result.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import net.belmelor.baselib.utils.InputTools;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.ModifyCustomerBasicInfoBean;
import net.belmelor.kfwknight.huanxin.FdHxSdkHelper;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.ui.base.BaseWithJsonListenerFragment;
import net.belmelor.kfwknight.utils.DialogHelper;
import net.belmelor.kfwknight.drd.utils.PrefUtil;

/**
 * 修改昵称Fragment
 *
 * @Describe 修改昵称Fragment
 */
public class CustomerNameFragment extends BaseWithJsonListenerFragment<ModifyCustomerBasicInfoBean> {

    public static final String TITLE = "修改昵称";

    private EditText et_name;
    private ProgressDialog progressDialog;
    /**
     * Name received from the launching intent; submitting the same name again skips the network
     * call.
     */
    private String nameOld;
    /**
     * Kept in a field because onSuccess needs the value that was submitted, which it stores and
     * returns.
     */
    private String nameNew;

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_customer_name;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData uses et_name, so onInitView must already have bound the view before this runs.
        initData();
    }

    @Override
    protected void onInitView(View rootView) {
        rootView.findViewById(R.id.btn_submit).setOnClickListener(this);
        et_name = (EditText) rootView.findViewById(R.id.et_name);
    }

    protected void initData() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // The same "key_edit_data" key carries the edited name back in the result intent built
            // in onSuccess.
            nameOld = intent.getStringExtra("key_edit_data");
            if (!TextUtils.isEmpty(nameOld)) et_name.setText(nameOld);

        }
        //设置光标在尾端
        et_name.setSelection(et_name.getText().length());
        //键盘弹出
        InputTools.toggleKeyBoard(et_name, "open");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                InputTools.hideKeyboard(et_name);
                modifyName();
                break;
        }
    }

    private void modifyName() {
        // Leading and trailing spaces are removed, so input of only spaces counts as empty and is
        // rejected.
        nameNew = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(nameNew)) {
            Tips.tipLong("请输入用户名");
        } else {
            // An unchanged name shows the success tip and finishes without calling setResult, so
            // the caller gets no RESULT_OK and no returned name.
            if (nameNew.equals(nameOld)) {
                Tips.tipLong("保存成功");
                getActivity().finish();
            } else {
                // The reply goes to mJsonListener, which parses it as the class from
                // setResponseClass and calls onSuccess or onFailure.
                NetApi.modifyCustomerBasicInfo(nameNew, -1, null, mJsonListener);
            }
        }
    }

    @Override
    protected Class<ModifyCustomerBasicInfoBean> setResponseClass() {
        return ModifyCustomerBasicInfoBean.class;
    }

    @Override
    protected void onSuccess(ModifyCustomerBasicInfoBean response, String rawJsonResponse) {
        Tips.tipLong("保存成功");
        PrefUtil.applyString("user_nickname", nameNew);
        //刷新环信id
        if (!PrefUtil.getBoolean("fillin_flag")) {
            FdHxSdkHelper.getInstance().setHXId(nameNew);
            FdHxSdkHelper.getInstance().updateCurrentUserNick();
        }

        Intent intent = new Intent();
        intent.putExtra("key_edit_data", nameNew);
        // RESULT_OK together with the trimmed new name lets the caller update its display without
        // fetching the profile again.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    protected void onBeforeHandleResult() {
        // The progress dialog from onHttpStart is dismissed before any result is handled, and
        // onFailure dismisses it too, so it closes whatever the outcome.
        DialogHelper.dismiss(progressDialog);
    }

    @Override
    protected void onHttpStart() {
        progressDialog = DialogHelper.showProgressDialog(progressDialog, getActivity());
    }

    @Override
    protected void onFailure() {
        DialogHelper.dismiss(progressDialog);
    }
}
