/*
 * Drives the change-phone page by validating input, requesting an SMS or voice verification code,
 * running a 60-second resend countdown and submitting the new phone. A request passes through
 * requestVerifyCode, may detour through a GeeTest challenge, and ends in getVerifyCode, whose
 * success stamps the request time and restarts the countdown. The countdown is this object
 * reposting itself on the handler each second until 60 seconds pass. The request time and the
 * GeeTest flag are static, so they carry over when the page is reopened.
 */
package net.belmelor.kfwknight.ui.profile.account;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.GeeTestBean;
import net.belmelor.kfwknight.bean.ModifyPhoneBean;
import net.belmelor.kfwknight.bean.SimpleResultBean;
import net.belmelor.kfwknight.global.AppState;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.ui.interf.GeeTestResultCallback;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.drd.utils.PrefUtil;

public class CustomerAccountPresenter implements CustomerAccountContract.Presenter, Runnable {

    /**
     * Zero until the first successful request in the process; a zero value makes the countdown
     * read as long expired and keeps the voice button hidden.
     */
    private static long lastRequestVerifyCodeTimeMs;//上次请求验证码成功的时间

    private static final int GEE_TEST_TYPE_SMS = 0;

    private static final int GEE_TEST_TYPE_VOICE = 1;

    /**
     * Set when the server answers 2900; nothing in this class resets it, so after that every
     * request in the process goes through GeeTest first.
     */
    private static boolean needGeeTest;//是否需要极验验证，防水墙

    private Handler handler = AppState.getHandler();

    private CustomerAccountContract.IView mView;

    private Context context;

    /**
     * Guards submit against a second request while one is in flight.
     */
    private boolean isUploading;

    public CustomerAccountPresenter(Context context, CustomerAccountContract.IView view) {
        this.context = context;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        mView.setOldPhoneText(PrefUtil.getString("mobile"));
        startTick();
    }

    private void startTick() {
        handler.post(this);
    }

    @Override
    public void run() {

        //上次请求验证码时间戳存在，则开启语音验证码提示
        boolean isEnableVoiceCode = lastRequestVerifyCodeTimeMs > 0;
        mView.setVoiceCodeBtnVisible(isEnableVoiceCode);

        // Example: a request 15 s ago gives 15, so the SMS button reads 45秒 and stays disabled;
        // with no request yet the difference is the whole epoch time, far above 60.
        long elapsedSeconds = (System.currentTimeMillis() - lastRequestVerifyCodeTimeMs) / 1000;

        if (elapsedSeconds >= 60) {
            mView.setGetVerifyCodeBtnText("获取验证码", true);
            if (isEnableVoiceCode) {
                mView.setVoiceCodeBtnText("收不到验证码？来个语音验证吧", true);
            }
        } else {
            mView.setGetVerifyCodeBtnText(String.format("%d秒", 60 - elapsedSeconds), false);
            if (isEnableVoiceCode) {
                mView.setVoiceCodeBtnText(String.format("收不到验证码？%d秒后来个语音验证吧", 60 - elapsedSeconds), false);
            }

            // Reposting only in this branch ends the loop once 60 seconds pass; each pass redraws
            // from the clock, so missed ticks do not drift.
            handler.postDelayed(this, 1000);
        }

    }

    @Override
    public void destroy() {
        handler.removeCallbacks(this);
    }

    @Override
    public void dispatchClick(CustomerAccountButton button) {
        switch (button) {

            case SUBMIT:
                submit();
                break;

            case GET_VERIFY_CODE_SMS:
                requestVerifyCode(GEE_TEST_TYPE_SMS);
                break;

            case GET_VERIFY_CODE_VOICE:
                requestVerifyCode(GEE_TEST_TYPE_VOICE);
                break;

        }
    }

    /**
     * 获取短信验证码 或 语音验证码
     */
    private void requestVerifyCode(int gee_test_type) {
        final String phone = mView.getInputtedPhone();
        if (!checkPhone(phone)) {
            mView.toast("请输入11位有效手机号");
            return;
        }

        // The type doubles as the voice flag sent to the server: 0 for SMS, 1 for voice.
        final int voice = gee_test_type;
        if (needGeeTest) {
            startGeeTest(phone, voice);
        } else {
            getVerifyCode(phone, voice, 0, null);
        }
    }

    /**
     * start geetest verify
     */
    private void startGeeTest(final String phone, final int voice) {
        mView.startGeeTest(new GeeTestResultCallback() {
            @Override
            public void onGeeTestResult(boolean isCancel, boolean isSuccess, final int geetest_status,
                    final GeeTestBean.GeeTestResultBean geetest_info) {
                // A cancelled or failed challenge ends the request silently; a pass goes back to
                // the UI thread before touching the view and the network call.
                if (!isCancel && isSuccess) {
                    FdUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            getVerifyCode(phone, voice, geetest_status, geetest_info);
                        }
                    });
                }
            }
        });
    }

    private void getVerifyCode(final String phone, final int voice, int geetest_status,
            GeeTestBean.GeeTestResultBean geetest_info) {
        NetApi.getSmsCode_1(phone, voice, geetest_status, geetest_info, new BaseHttpListener<SimpleResultBean>(context) {

            @Override
            protected void onSuccess(SimpleResultBean response, String rawJsonResponse) {
                mView.toast(voice == GEE_TEST_TYPE_SMS ? "短信发送成功" : "语音验证请求成功");
                lastRequestVerifyCodeTimeMs = System.currentTimeMillis();
                startTick();
            }

            @Override
            protected void onSuccessButNotOk(SimpleResultBean response) {
                //防水墙 - GeeTest
                if ("2900".equals(response.getRespcd())) {
                    needGeeTest = true;
                    // Retries the same kind of request, which now routes through GeeTest and
                    // rereads the phone field; other failure codes get no handling in this
                    // override.
                    requestVerifyCode(voice);
                }
            }

            @Override
            protected String getHttpTaskName() {
                return "请求验证码 - smscode";
            }
        });
    }

    /**
     * 修改手机号
     */
    private void submit() {
        if (isUploading) {
            return;
        }

        // Checks run in the order phone, 18-character ID, non-empty code, and the first failure
        // shows its toast and stops.
        final String phone = mView.getInputtedPhone();
        if (!checkPhone(phone)) {
            mView.toast("请输入11位有效手机号");
            return;
        }

        String identityCardNumber = mView.getInputtedIdentityCardNumber();
        if (TextUtils.isEmpty(identityCardNumber) || identityCardNumber.length() != 18) {
            mView.toast("请输入18位身份证号");
            return;
        }

        String verifyCode = mView.getInputtedVerifyCode();
        if (TextUtils.isEmpty(verifyCode)) {
            mView.toast("请输入验证码");
            return;
        }

        // Set before the call and cleared in onBeforeHandleResult along with the dialog, so a
        // second tap is dropped until a result arrives.
        isUploading = true;

        NetApi.reviseMobile(phone, identityCardNumber, PrefUtil.getString("mobile"), verifyCode,
                new BaseHttpListener<DataResponse<ModifyPhoneBean>>(context) {

                    @Override
                    protected void onSuccess(DataResponse<ModifyPhoneBean> model, String responseJson) {
                        mView.toast("修改成功");
                        // The new number replaces the stored mobile that start displays and that
                        // this request sent as the old one.
                        PrefUtil.applyString("mobile", phone);
                        mView.finishActivity(true);
                    }

                    @Override
                    protected void onHttpStart() {
                        mView.showProgressDialog();
                    }

                    @Override
                    protected void onBeforeHandleResult() {
                        isUploading = false;
                        mView.dismissProgressDialog();
                    }

                    @Override
                    protected String getHttpTaskName() {
                        return "修改手机号 - reviseMobile";
                    }
                });
    }

    // 手机号验证
    private boolean checkPhone(String phone) {
        String regExp = "((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)";

        // String.matches needs the whole input to fit: 13800000000 passes as eleven digits, and 7
        // or 8 digits or hyphenated area-code forms such as 010-12345678 pass too; null fails.
        return phone != null && phone.matches(regExp);
    }

}
