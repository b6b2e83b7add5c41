/*
 * Lets the user change their nickname and returns the new value to the activity that opened this
 * screen. loadEditData reads the current name from the activity's intent under "key_edit_data",
 * fills the input and opens the keyboard. On submit, saveNickname trims the text and rejects it if
 * empty. It finishes at once if the name is unchanged; otherwise it sends it through
 * ApiService.updateBasicInfo on the inherited httpTask. onRequestSuccess then saves the name
 * locally and hands it back in a result intent. The nickname field carries the submitted value
 * from saveNickname to onRequestSuccess.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import net.belmelor.baselib.utils.SoftInputUtils;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.ModifyCustomerBasicInfoBean;
import net.belmelor.kfwknight.huanxin.HuanxinManager;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.ui.base.BaseNetFragment;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

public class NicknameEditFragment extends BaseNetFragment<ModifyCustomerBasicInfoBean> {
    public static final String TITLE = "修改昵称";
    private EditText nameInput;
    private String originalNickname;
    /**
     * Trimmed value sent to the server; onRequestSuccess stores and returns this field, so
     * saveNickname must assign it before the request starts.
     */
    private String nickname;
    private ProgressDialog loadingDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_customer_name;
    }

    @Override
    protected void bindViews(View view) {
        view.findViewById(R.id.btn_submit).setOnClickListener(this);
        nameInput = (EditText) view.findViewById(R.id.et_name);
    }

    @Override
    protected void onBeforeRequest() {
        DialogUtils.dismissDialog(loadingDialog);
    }

    @Override
    protected void onRequestFailed() {
        DialogUtils.dismissDialog(loadingDialog);
    }

    @Override
    protected void onRequestStart() {
        // showProgress receives the previous dialog and returns the one to keep, so the dismiss
        // calls act on the same instance.
        loadingDialog = DialogUtils.showProgress(loadingDialog, getActivity());
    }

    @Override
    protected Class<ModifyCustomerBasicInfoBean> getResponseClass() {
        return ModifyCustomerBasicInfoBean.class;
    }

    protected void loadEditData() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // A missing or empty extra leaves the input with its layout content, and
            // originalNickname may stay null.
            originalNickname = intent.getStringExtra("key_edit_data");
            if (!TextUtils.isEmpty(originalNickname)) {
                nameInput.setText(originalNickname);
            }
        }
        // Puts the cursor after the last character, for example index 4 for a four-letter name, or
        // 0 when the input is empty.
        nameInput.setSelection(nameInput.getText().length());
        SoftInputUtils.toggleSoftInput(nameInput, "open");
    }

    @Override
    protected void onRequestSuccess(ModifyCustomerBasicInfoBean bean, String msg) {
        ToastHelper.show("保存成功");
        SharedPrefsUtils.putString("user_nickname", nickname);
        // The chat-side nickname is only updated and reloaded while the "fillin_flag" preference
        // is false.
        if (!SharedPrefsUtils.getBoolean("fillin_flag")) {
            HuanxinManager.getInstance().setUserNick(nickname);
            HuanxinManager.getInstance().loadNickname();
        }
        Intent data = new Intent();
        // Uses the same key the name arrived under, so the caller reads the result the same way it
        // passed the input.
        data.putExtra("key_edit_data", nickname);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public void onActivityCreated(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the base class has set up the view, since loadEditData writes into nameInput.
        loadEditData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            SoftInputUtils.hideSoftInputView(nameInput);
            saveNickname();
        }
    }

    private void saveNickname() {
        // Trimming makes "  Ann " become "Ann" and makes a spaces-only entry count as empty.
        nickname = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastHelper.show("请输入用户名");
            return;
        }
        // An unchanged name shows the success toast and closes without a request, and no result
        // intent is set on this path.
        if (nickname.equals(originalNickname)) {
            ToastHelper.show("保存成功");
            getActivity().finish();
        } else {
            // Only the nickname argument carries data from this screen; the -1 and null are passed
            // as they stand.
            ApiService.updateBasicInfo(nickname, -1, null, httpTask);
        }
    }
}
