/*
 * Hosts the phone-change form: it reads the phone, ID number, SMS code and image code from its
 * fields and forwards taps to a ModifyPhonePresenter as ModifyPhoneAction values. onCreate builds
 * the presenter, whose constructor hands itself back through onResult; onActivityCreated then
 * calls start, and onDestroy calls destroy. The presenter drives button states, toasts, the
 * progress dialog and closing the activity through the View2 setters. bindViews creates a captcha
 * token and loads its image, and the presenter later reads that token back together with the typed
 * image code.
 */
package net.belmelor.kfwknight.ui.profile.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import api.ApiRequests;

import app.callback.GeeTestCallback;

import com.easemob.easeui.utils.DrawableUtil;

import image.ImageLoader2;

import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.ui.base.BaseLayoutFragment;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.GeeTestUtils;
import net.belmelor.kfwknight.utils.HashUtils;

/**
 * 填写手机号
 */

public class ModifyPhoneFragment extends BaseLayoutFragment implements ModifyPhoneContract.View2 {
    public static final String CHANGE_PHONE_TITLE = "修改手机号";

    private ModifyPhoneContract.Presenter presenter;

    private EditText phoneEdit, verifyCodeEdit, identityCardEdit, photoCodeEdit;
    private TextView verifyCodeButton;
    private TextView oldPhoneView;
    private TextView voiceMsgView;
    private ImageView captchaImageView;
    /**
     * Ties the loaded captcha image to the later SMS request and is replaced each time
     * loadCaptchaImage runs.
     */
    private String captchaToken;
    /**
     * Kept so hideProgress can dismiss the same dialog that showProgress last returned.
     */
    private ProgressDialog progressDialog;

    @Override
    public void showGeeTest(GeeTestCallback geeTestCallback) {
        GeeTestUtils.verify(getActivity(), geeTestCallback);
    }

    @Override
    public String getVerifyCode() {
        return verifyCodeEdit.getText().toString();
    }

    @Override
    public String getCaptchaToken() {
        return captchaToken;
    }

    @Override
    public String getPhotoCode() {
        // Falls back to an empty string while the field is not yet bound.
        return null == photoCodeEdit ? "" : photoCodeEdit.getText().toString();
    }

    @Override
    public void setOldPhone(CharSequence phone) {
        oldPhoneView.setText(phone);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_customer_account;
    }

    @Override
    public void loadCaptchaImage() {
        // Hashes the user id plus the current time, so every reload gives a new token. The image
        // URL carries it as uu_id, and getCaptchaToken hands the same value to the SMS request.
        captchaToken = HashUtils.hash(ApiService.getUserId() + "" + System.currentTimeMillis());
        ImageLoader2.load(captchaImageView, ApiRequests.prefixHost("/flow/v1_2/user/smsimgcode?uu_id="+captchaToken));
    }

    @Override
    protected void bindViews(View baseContentView) {
        phoneEdit=(EditText)baseContentView.findViewById(R.id.et_phone);
        verifyCodeEdit = (EditText) baseContentView.findViewById(R.id.et_verify_code);
        identityCardEdit = (EditText) baseContentView.findViewById(R.id.et_identity_card_number);
        verifyCodeButton = (TextView) baseContentView.findViewById(R.id.tv_get_verify_code);
        oldPhoneView = (TextView) baseContentView.findViewById(R.id.tv_phone_old);
        voiceMsgView = (TextView) baseContentView.findViewById(R.id.tv_voice_msg);
        // Only submit and the captcha image get listeners here; the code and voice buttons get
        // theirs when the presenter enables them.
        baseContentView.findViewById(R.id.tv_submit).setOnClickListener(this);

        photoCodeEdit = (EditText) baseContentView.findViewById(R.id.et_photo);
        captchaImageView = (ImageView) baseContentView.findViewById(R.id.img_verify);
        captchaImageView.setOnClickListener(this);

        // Loads the first captcha image as soon as the views exist, so a token is set before any
        // SMS request reads it.
        loadCaptchaImage();
    }

    @Override
    public void setVerifyCodeButton(CharSequence text, boolean enable) {
        verifyCodeButton.setText(text);
        // The enabled state attaches this fragment as listener and the disabled state detaches it,
        // so taps during the countdown do nothing.
        if (enable) {
            verifyCodeButton.setTextColor(ResourceUtils.getColor(R.color.white));
            verifyCodeButton.setBackgroundResource(R.drawable.qf_selector_btn_green_corner);
            verifyCodeButton.setOnClickListener(this);
        }
        else {
            verifyCodeButton.setTextColor(ResourceUtils.getColor(R.color.qf_49));
            verifyCodeButton.setBackgroundDrawable(DrawableUtil.generateDrawable(getActivity(), R.color.qf_f2, 5));
            verifyCodeButton.setOnClickListener(null);
        }
    }

    @Override
    public void onResult(ModifyPhoneContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showToast(CharSequence content) {
        ToastHelper.showDefault(content);
    }

    @Override
    public void setVoiceButton(CharSequence text, boolean enable) {
        voiceMsgView.setText(text);
        if (enable) {
            voiceMsgView.setTextColor(ResourceUtils.getColor(R.color.qf_blue));
            voiceMsgView.setOnClickListener(this);
        }
        else {
            voiceMsgView.setTextColor(ResourceUtils.getColor(R.color.qf_light_gray_bc));
            voiceMsgView.setOnClickListener(null);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // presenter is already set at this point because onCreate built it and its constructor
        // called onResult. start shows the stored old number and begins the countdown loop.
        presenter.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_verify_code:
                presenter.handleAction(ModifyPhoneAction.GET_VERIFY_CODE_SMS);
                break;
            case R.id.tv_voice_msg:
                presenter.handleAction(ModifyPhoneAction.GET_VERIFY_CODE_VOICE);
                break;
            case R.id.tv_submit:
                presenter.handleAction(ModifyPhoneAction.SUBMIT);
                break;
            case R.id.img_verify:
                presenter.handleAction(ModifyPhoneAction.GET_PHOTO_VERIFY_CODE_SMS);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is not stored here; the constructor registers itself through onResult.
        new ModifyPhonePresenter(getActivity(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the presenter's countdown so no further posts reach this view.
        presenter.destroy();
    }

    @Override
    public void hideProgress() {
        DialogUtils.dismissDialog(progressDialog);
    }

    @Override
    public void finishWithResult(boolean result) {
        // Only success sets RESULT_OK; a false result just closes the activity and leaves the
        // default result.
        if (result) {
            getActivity().setResult(Activity.RESULT_OK);
        }
        getActivity().finish();
    }

    @Override
    public void showProgress() {
        // Stores the returned dialog so that hideProgress dismisses the same one.
        progressDialog = DialogUtils.showProgress(progressDialog, getActivity());
    }

    @Override
    public String getPhone() {
        return phoneEdit.getText().toString();
    }

    @Override
    public void setVoiceVisible(boolean visible) {
        voiceMsgView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getIdentityCard() {
        return identityCardEdit.getText().toString();
    }
}
