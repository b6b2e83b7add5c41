/*
 * Drives phone sign-up: the user requests an SMS or voice code, fills in phone, code and password,
 * and submits. A successful reply stores the account, logs in to Huanxin, opens real-name
 * verification and finishes the activity. Code requests go through requestSmsCode, which starts a
 * 60-second SmsCountDownTimer on success. On response code "2900" it switches to GeeTest, whose
 * GeeTestCallback later calls requestSmsCode again with the check result. The sign-up call runs
 * through the inherited httpTask, whose hooks below show and hide the progress dialog and capture
 * the cookie. Static fields carry the GeeTest flag and the countdown across instances in the same
 * process.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.easeui.utils.DrawableUtil;

import java.util.Map;

import api.ApiRequests;
import androidx.annotation.Nullable;
import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.SoftInputUtils;
import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.GeeTestBean;
import net.belmelor.kfwknight.bean.SignupBean;
import net.belmelor.kfwknight.bean.SimpleResultBean;
import net.belmelor.kfwknight.huanxin.HuanxinManager;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.base.BaseNetFragment;
import net.belmelor.kfwknight.ui.profile.certificate.step1.CertificateStep1Fragment;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.GeeTestUtils;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;
import net.belmelor.kfwknight.view.AgreementLayout;

/**
 * 名称：注册Fragment
 */
public class SignupFragment extends BaseNetFragment<SignupBean> {

    /**
     * Also returned by getTaskName, so it names the sign-up request.
     */
    public static final String TITLE = "注册";

    private ProgressDialog progressDialog;

    private String phone, password, msgCode;

    private SmsCountDownTimer countDownTimer;
    private TextView btnGetMsg, tvVoiceMsg;
    private ImageView ivEye;
    private EditText etTel, etPwd, etMsg;
    /**
     * This is static and private, and only a "2900" reply sets it. After that, every later code
     * request from any instance in this process opens GeeTest first, and nothing in this class
     * sets it back to false.
     */
    private static boolean geeTestPassed;
    private AgreementLayout agreementLayout;
    /**
     * True from startCountDown until onFinish. While it is set, both the SMS and the voice button
     * ignore clicks.
     */
    private boolean counting;

    /**
     * Holds the remaining time at the last tick and the wall-clock time of that tick. They are
     * static so that onActivityCreated of a new instance can resume the countdown. onFinish zeroes
     * the remaining time so that nothing resumes after a full run.
     */
    private static long lastRemainingMillis;
    private static long lastTickTimeMillis;

    /**
     * Shows whole seconds right away, for example 25000 ms gives "25秒". It then starts a timer
     * that ticks every second and blocks further code requests.
     */
    private void startCountDown(long remainingMills) {
        btnGetMsg.setText((remainingMills / 1000) + "秒");
        countDownTimer = new SmsCountDownTimer(remainingMills, 1000);
        countDownTimer.start();
        counting = true;
    }

    //++ 设备ID上传 ++//

    private void uploadDeviceId() {
        // Called from each onActivityCreated. The progress dialog shows while the call runs and
        // closes before the result is handled, and a success reply is ignored.
        ApiService.sendSmsCodeWeb(new BaseResponseCallback<SimpleResultBean>(getActivity()) {

            @Override
            protected void onSuccess(SimpleResultBean response, String respCode) {
                /* 成功不做任何处理 */
            }

            @Override
            protected void onBeforeHandleResult() {
                dismissProgress();
            }

            @Override
            protected void onHttpStart() {
                showProgress();
            }

            @Override
            protected String getHttpTaskName() {
                return "上传设备ID - smscodew";
            }
        });
    }

    //-- 设备ID上传 --//

    //++ 进度条提示框相关 ++//

    private void dismissProgress() {
        DialogUtils.dismissDialog(progressDialog);
    }

    private void showProgress() {
        // Passes in the current dialog and keeps what DialogUtils returns, so dismissProgress acts
        // on that same dialog.
        progressDialog = DialogUtils.showProgress(progressDialog, getActivity());
    }

    //-- 进度条提示框相关 --//

    //++ 输入校验 ++//

    private boolean validateInput() {
        /* 手机号校验 */
        phone = etTel.getText().toString().trim();
        // The first failing check returns false with its toast, so later fields are not read.
        // phone, msgCode and password stay in members for submitSignup and onRequestSuccess.
        if (!isValidPhone(phone)) {
            ToastHelper.showDefault("请输入11位手机号");
            return false;
        }
        /* 验证码 */
        msgCode = etMsg.getText().toString().trim();
        if (TextUtils.isEmpty(msgCode)) {
            ToastHelper.showDefault("请输入验证码");
            return false;
        }
        /* 密码长度 */
        password = etPwd.getText().toString().trim();
        // The trimmed length decides. For example, "  12345  " trims to five characters and fails,
        // while "123456" passes.
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            ToastHelper.showDefault("请输入6位以上密码");
            return false;
        }
        /* 协议 */
        if (!agreementLayout.isChecked()) {
            // An unchecked agreement blocks sign-up without showing a toast.
            return false;
        }
        return true;
    }

    /**
     * The whole string must match one of five forms. These are exactly 11 digits such as
     * "13812345678"; 7 or 8 digits; a 3- or 4-digit prefix, a hyphen and 7 or 8 digits; that same
     * form followed by a hyphen and 1 to 4 digits; or 7 or 8 digits, a hyphen and 1 to 4 digits. A
     * null string returns false.
     */
    private boolean isValidPhone(String str) {
        return str != null && str.matches("((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}" +
                "|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)");
    }

    //-- 输入校验 --//

    //++ 极验 ++//

    private static final int TYPE_SMS = 0;
    private static final int TYPE_VOICE = 1;

    /**
     * The new GeeTestCallback holds this fragment and the type, so after a passed check the retry
     * asks for the same kind of code, SMS or voice.
     */
    private void showGeeTest(final int type) {
        GeeTestUtils.verify(getActivity(), new GeeTestCallback(this, type));
    }

    //-- 极验 --//

    private class SmsCountDownTimer extends CountDownTimer {

        /**
         * A single builder is cleared and reused on every tick to form both labels.
         */
        private StringBuilder buffer;

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores both labels and colours. It zeroes the saved remaining time so a new
            // instance does not resume, and it clears counting so the buttons can request codes
            // again.
            btnGetMsg.setText("获取验证码");
            btnGetMsg.setTextColor(getResources().getColor(R.color.white));
            btnGetMsg.setBackgroundResource(R.drawable.qf_selector_btn_green_corner);
            tvVoiceMsg.setTextColor(ResourceUtils.getColor(R.color.qf_blue));
            tvVoiceMsg.setText("收不到验证码？来个语音验证吧");
            lastRemainingMillis = 0;
            lastTickTimeMillis = System.currentTimeMillis();
            counting = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Saved on each tick together with its time, so onActivityCreated can subtract the
            // time elapsed since. If the view is destroyed, cancel skips onFinish, so these values
            // remain for that resume.
            lastRemainingMillis = millisUntilFinished;
            lastTickTimeMillis = System.currentTimeMillis();

            if (buffer == null) {
                buffer = new StringBuilder();
            } else {
                buffer.delete(0, buffer.length());
            }
            // Integer division truncates, for example 59400 ms shows "59秒". The same seconds go
            // into the voice hint below, which is also made visible.
            btnGetMsg.setText(buffer.append(millisUntilFinished / 1000).append("秒").toString());
            btnGetMsg.setTextColor(ResourceUtils.getColor(R.color.qf_49));
            btnGetMsg.setBackgroundDrawable(DrawableUtil.generateDrawable(getActivity(), R.color.qf_f2, 5));

            buffer.delete(0, buffer.length());
            buffer.append("收不到验证码？").append(millisUntilFinished / 1000).append("秒后来个语音验证吧");
            tvVoiceMsg.setText(buffer.toString());
            tvVoiceMsg.setTextColor(ResourceUtils.getColor(R.color.qf_bc));
            tvVoiceMsg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the phone again without trimming, instead of using the member set by validateInput. A
     * plain click calls this with status 0 and null data, while GeeTestRetryTask passes the
     * GeeTest outcome.
     */
    final void requestSmsCode(final int type, int geetestStatus, GeeTestBean.GeeTestResultBean data) {
        String phone = etTel.getText().toString();
        if (!isValidPhone(phone)) {
            ToastHelper.showDefault("请输入11位手机号");
            return;
        }
        ApiService.sendSmsCodeWithGeetest(phone, type, geetestStatus, data, new BaseResponseCallback<SimpleResultBean>(getActivity()) {
            @Override
            protected void onSuccess(SimpleResultBean response, String respCode) {
                /* 成功后 */
                ToastHelper.showDefault(type == TYPE_SMS ? "短信发送成功" : "语音验证请求成功");
                // SMS and voice requests alike start the same 60-second countdown.
                startCountDown(60 * 1000);
            }

            @Override
            protected void onSuccessButNotOk(SimpleResultBean response) {
                // Only response code "2900" is handled here. It marks GeeTest as required and
                // opens it for the same type; any other not-ok reply leaves the screen unchanged.
                if ("2900".equals(response.getRespcd())) {
                    geeTestPassed = true;
                    showGeeTest(type);
                }
            }
        });
    }

    //++ 注册 ++//

    private void submitSignup() {
        // Sends the members filled by validateInput through the inherited httpTask, so the reply
        // arrives in onRequestSuccess and the hooks below.
        ApiService.signUp(phone, password, msgCode, "", httpTask);
    }

    //-- 注册 --//

    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * 显示后退图标
     *
     * @return true 显示后退图标
     */
    @Override
    public boolean isHomeVisible() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_signup;
    }

    @Override
    protected void bindViews(View view) {
        /* 获取短信验证码 */
        btnGetMsg = (TextView) view.findViewById(R.id.btn_getmsg);
        btnGetMsg.setOnClickListener(this);
        view.findViewById(R.id.btn_submit).setOnClickListener(this);

        /* 输入框 */
        etTel = (EditText) view.findViewById(R.id.et_tel);
        etMsg = (EditText) view.findViewById(R.id.et_msg);
        etPwd = (EditText) view.findViewById(R.id.et_pwd);

        /* 明文密文切换 */
        ivEye = (ImageView) view.findViewById(R.id.iv_eye);

        /* 默认明文 */
        etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // The field starts in the visible-password type with the open-eye icon, which is one of
        // the two states that the iv_eye toggle in onClick recognises.
        ivEye.setImageResource(R.drawable.eye_open);
        ivEye.setOnClickListener(this);

        /* 注册协议 */
        agreementLayout = view.findViewById(R.id.layout_agreement);

        tvVoiceMsg = (TextView) view.findViewById(R.id.tv_voice_msg);
        tvVoiceMsg.setOnClickListener(this);
    }

    @Override
    protected void onBeforeRequest() {
        dismissProgress();
    }

    @Override
    protected void onRequestFailed() {
        dismissProgress();
    }

    @Override
    protected void onResponseHeaders(Map<String, String> headers) {
        // Only the first header whose key is exactly "Set-Cookie" is stored. The log prints the
        // key, not the cookie value.
        if (headers == null) return;
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if ("Set-Cookie".equals(entry.getKey())) {
                Logger.debug("注册获取Cookie : " + entry.getKey());
                ApiRequests.setCookie(entry.getValue());
                break;
            }
        }
    }

    @Override
    protected void onRequestSuccess(SignupBean response, String respCode) {
        SignupBean.DataEntity data = response.getData();
        // Without data nothing is saved and the activity stays open.
        if (data == null) {
            Logger.error("signup response data is null");
            return;
        }
        // Stores the phone from validateInput together with the server's user fields. apply writes
        // them in the background.
        SharedPrefsUtils.getEditor()
                .putInt("courier_status", data.getCourier_status())
                .putInt("user_id", data.getUser_id())
                .putString("invite_code", data.getInvite_code())
                .putString("mobile", phone)
                .apply();

        // Logs in to Huanxin with the user id as text. It then broadcasts the login and binds the
        // push alias before opening the real-name page and closing with RESULT_OK.
        HuanxinManager.getInstance().login(data.getUser_id() + "");
        HuanxinManager.getInstance().fetchSpwAndLogin();
        getActivity().sendBroadcast(new Intent("net.belmelor.kfwknight.action.user.login"));
        AppUtils.bindPushAlias();
        openRealNameAuth();
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    protected void onRequestStart() {
        showProgress();
    }

    @Override
    protected String getTaskName() {
        return TITLE;
    }

    @Override
    protected Class<SignupBean> getResponseClass() {
        return SignupBean.class;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resumes a countdown left running by an earlier instance. For example, 40000 ms saved
        // 15000 ms ago leaves 25000 ms, which shows "25秒". If the time has already run out,
        // nothing restarts and counting stays false.
        if (lastRemainingMillis > 0) {
            long currentTime = System.currentTimeMillis();
            long remainingMillis = lastRemainingMillis - (currentTime - lastTickTimeMillis);
            if (remainingMillis > 0) {
                startCountDown(remainingMillis);
            }
        }
        uploadDeviceId();
    }

    /**
     * 实名认证
     */
    private void openRealNameAuth() {
        Intent intent = new Intent(getActivity(), NewPageActivity.class);
        intent.putExtra("fragmentName", CertificateStep1Fragment.class.getName());
        intent.putExtra("intent_back", "实名认证");
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /* 获取短信验证码 */
            case R.id.btn_getmsg:
                // A running countdown makes the click do nothing.
                if (counting) {
                    break;
                }
                /* 校验手机号 */
                String inputPhone = etTel.getText().toString();
                if (!isValidPhone(inputPhone)) {
                    ToastHelper.showDefault("请输入11位手机号");
                    break;
                }
                /* 极验 */
                if (geeTestPassed) {
                    // After a "2900" reply, the request waits for GeeTest. Otherwise it goes out
                    // directly with status 0 and no data.
                    showGeeTest(TYPE_SMS);
                    break;
                }
                /* 请求短信验证码 */
                requestSmsCode(TYPE_SMS, 0, null);
                break;
            /* 提交注册 */
            case R.id.btn_submit:
                // The keyboard is hidden only when every check passes, just before sending.
                if (validateInput()) {
                    SoftInputUtils.hideSoftInputView(v);
                    submitSignup();
                }
                break;
            /* 明文密文切换 */
            case R.id.iv_eye:
                int inputType = etPwd.getInputType();
                Logger.debug("inputType = " + inputType);
                // Flips between 129, which the other branch sets, and 144, the visible-password
                // value set in bindViews. Any other input type leaves the field and icon
                // unchanged. Each branch puts the cursor back at the end of the text.
                if (inputType == 129) {
                    etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    etPwd.setSelection(etPwd.getText().length());
                    ivEye.setImageResource(R.drawable.eye_open);
                } else if (inputType == 144) {
                    etPwd.setInputType(0x81); //129
                    etPwd.setSelection(etPwd.getText().length());
                    ivEye.setImageResource(R.drawable.eye_close);
                }
                break;
            case R.id.tv_voice_msg:
                // Uses the same guard and GeeTest order as the SMS button, but requests a voice
                // code.
                if (counting) {
                    break;
                }
                /* 校验手机号 */
                inputPhone = etTel.getText().toString();
                if (!isValidPhone(inputPhone)) {
                    ToastHelper.showDefault("请输入11位手机号");
                    break;
                }
                /* 极验 */
                if (geeTestPassed) {
                    showGeeTest(TYPE_VOICE);
                    break;
                }
                requestSmsCode(TYPE_VOICE, 0, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops ticks from touching the destroyed views. onFinish does not run, so the
        // saved remaining time stays for a later resume.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


}
