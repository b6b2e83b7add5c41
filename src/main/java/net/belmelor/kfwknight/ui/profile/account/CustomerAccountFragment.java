/*
 * Implements the change-phone page's view as a fragment that owns the widgets and holds no logic
 * of its own. It creates its presenter in onCreate, starts it once the activity exists and
 * destroys it with the fragment. Clicks become button values for the presenter. The presenter
 * calls back into the setters to relabel and enable the verification buttons, and into the getters
 * to read the typed phone, ID number and code.
 */
package net.belmelor.kfwknight.ui.profile.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.easeui.utils.DrawableUtil;

import net.belmelor.baselib.utils.ResUtil;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.base.BaseFragment;
import net.belmelor.kfwknight.ui.interf.GeeTestResultCallback;
import net.belmelor.kfwknight.utils.DialogHelper;
import net.belmelor.kfwknight.utils.GeeTestUtils;

public class CustomerAccountFragment extends BaseFragment implements CustomerAccountContract.IView {

    public static final String TITLE = "修改手机号";

    private CustomerAccountContract.Presenter mPresenter;

    private TextView tvVoiceMsg, tvGetVerifyCode, tvPhoneOld;

    private EditText etPhone, etVerifyCode, etIdentityCardNumber;

    private ProgressDialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constructor hands itself back through setPresenter, which is how mPresenter gets
        // set; the instance is not kept here otherwise.
        new CustomerAccountPresenter(getActivity(), this);
    }

    @Override
    public void setPresenter(CustomerAccountContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // start writes the stored phone and begins the countdown through the TextViews, so it
        // relies on onInitView having bound them first.
        mPresenter.start();
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_customer_account;
    }

    @Override
    protected void onInitView(View rootView) {
        etPhone = (EditText) rootView.findViewById(R.id.et_phone);
        etVerifyCode = (EditText) rootView.findViewById(R.id.et_verify_code);
        etIdentityCardNumber = (EditText) rootView.findViewById(R.id.et_identity_card_number);
        tvGetVerifyCode = (TextView) rootView.findViewById(R.id.tv_get_verify_code);
        tvPhoneOld = (TextView) rootView.findViewById(R.id.tv_phone_old);
        tvVoiceMsg = (TextView) rootView.findViewById(R.id.tv_voice_msg);
        // Only the submit listener is fixed here; the two code buttons get their listeners from
        // the setters below, depending on whether they are enabled.
        rootView.findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter remove its queued countdown ticks, which would otherwise keep calling
        // into this fragment's views.
        mPresenter.destroy();
    }

    /**
     * 设置语音验证按钮是否可见
     */
    @Override
    public void setVoiceCodeBtnVisible(boolean isVisible) {
        tvVoiceMsg.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置语音验证码按钮文字
     */
    @Override
    public void setVoiceCodeBtnText(CharSequence charSequence, boolean isEnable) {
        tvVoiceMsg.setText(charSequence);
        // Clearing the listener is what disables the button; the color change is only visual, so a
        // greyed button never produces a click.
        if (isEnable) {
            tvVoiceMsg.setTextColor(ResUtil.getColor(R.color.qf_blue));
            tvVoiceMsg.setOnClickListener(this);
        } else {
            tvVoiceMsg.setTextColor(ResUtil.getColor(R.color.qf_light_gray_bc));
            tvVoiceMsg.setOnClickListener(null);
        }
    }

    /**
     * 设置获取验证码按钮文字
     */
    @Override
    public void setGetVerifyCodeBtnText(CharSequence charSequence, boolean isEnable) {
        tvGetVerifyCode.setText(charSequence);
        // Enabled shows white text on the green selector; disabled swaps in a generated flat
        // background and drops the listener, so clicks stop during the countdown.
        if (isEnable) {
            tvGetVerifyCode.setTextColor(ResUtil.getColor(R.color.white));
            tvGetVerifyCode.setBackgroundResource(R.drawable.qf_selector_btn_green_corner);
            tvGetVerifyCode.setOnClickListener(this);
        } else {
            tvGetVerifyCode.setTextColor(ResUtil.getColor(R.color.qf_49));
            tvGetVerifyCode.setBackgroundDrawable(DrawableUtil.generateDrawable(getActivity(), R.color.qf_f2, 5));
            tvGetVerifyCode.setOnClickListener(null);
        }
    }

    /**
     * 设置原手机号文字
     */
    @Override
    public void setOldPhoneText(CharSequence charSequence) {
        tvPhoneOld.setText(charSequence);
    }

    /**
     * 获取用户输入的手机号
     */
    @Override
    public String getInputtedPhone() {
        return etPhone.getText().toString();
    }

    /**
     * 获取用户输入的验证码
     */
    @Override
    public String getInputtedVerifyCode() {
        return etVerifyCode.getText().toString();
    }

    /**
     * 获取用户输入的身份证号
     */
    @Override
    public String getInputtedIdentityCardNumber() {
        return etIdentityCardNumber.getText().toString();
    }

    /**
     * 结束本页面
     */
    @Override
    public void finishActivity(boolean isNeedReLogin) {
        // The calling activity receives RESULT_OK only when isNeedReLogin is true; otherwise it
        // finishes with its default result.
        if (isNeedReLogin) {
            getActivity().setResult(Activity.RESULT_OK);
        }
        getActivity().finish();
    }

    /**
     * tip
     */
    @Override
    public void toast(CharSequence charSequence) {
        Tips.tipShort(charSequence);
    }

    /**
     * 弹出 GeeTest 验证界面
     */
    @Override
    public void startGeeTest(GeeTestResultCallback geeTestResultCallback) {
        // The method reference adapts the contract's callback to the listener type GeeTestUtils
        // expects.
        GeeTestUtils.verify(getActivity(), geeTestResultCallback::onGeeTestResult);
    }

    /**
     * 显示 progressDialog
     */
    @Override
    public void showProgressDialog() {
        // The current dialog is passed in and the returned one is stored, so repeated calls go
        // through the same field.
        progressDialog = DialogHelper.showProgressDialog(progressDialog, getActivity());
    }

    /**
     * 隐藏 progressDialog
     */
    @Override
    public void dismissProgressDialog() {
        DialogHelper.dismiss(progressDialog);
    }

    @Override
    public void onClick(View v) {
        // Maps the three clickable view ids to button values; any other id is ignored.
        switch (v.getId()) {

            case R.id.tv_submit:
                mPresenter.dispatchClick(CustomerAccountButton.SUBMIT);
                break;

            case R.id.tv_get_verify_code:
                mPresenter.dispatchClick(CustomerAccountButton.GET_VERIFY_CODE_SMS);
                break;

            case R.id.tv_voice_msg:
                mPresenter.dispatchClick(CustomerAccountButton.GET_VERIFY_CODE_VOICE);
                break;

        }
    }
}
