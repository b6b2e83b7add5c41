/*
 * Drives the phone-change form: it validates input, requests SMS or voice codes, runs a 60-second
 * resend countdown and submits the change. The SMS button posts the typed image code with the
 * view's token. The voice button, and any send answered with code 2900, go through requestCode,
 * which shows a GeeTest check once captchaRequired is set and otherwise sends directly. A
 * successful send stamps lastSendTimeMillis and starts run, which reposts itself every second on
 * the shared handler until 60 seconds pass. Submission is guarded against repeats by submitting,
 * and on success the new number is saved to shared preferences.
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
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

public class ModifyPhonePresenter implements ModifyPhoneContract.Presenter, Runnable {
    private static final int TYPE_SMS = 0;
    private static final int TYPE_VOICE = 1;
    /**
     * Static, so the countdown carries over to a new presenter for a recreated fragment; zero
     * means no code has been sent yet in this process.
     */
    private static long lastSendTimeMillis;
    private Handler handler = AppState.getHandler();
    private Context context;
    private ModifyPhoneContract.View2 view;

    /**
     * Static and only ever set to true in this class, so once a 2900 reply arrives every later
     * requestCode call goes through GeeTest.
     */
    private static boolean captchaRequired;
    /**
     * Blocks a second submit until the first request's result is handled.
     */
    private boolean submitting;
    private String pendingPhone;

    public ModifyPhonePresenter(Context context, ModifyPhoneContract.View2 view) {
        this.context = context;
        this.view = view;
        this.view.onResult(this);
    }

    private boolean isValidPhone(String phone) {
        // The whole string must match one of two shapes. The first is exactly 11 digits. The
        // second is a 7–8 digit number, with an optional 3–4 digit prefix and an optional 1–4
        // digit extension, joined by hyphens. For example, 13800138000 and 010-12345678-12 pass,
        // and a 10-digit string fails.
        return phone != null && phone.matches("((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)");
    }

    private void postSmsCode(String phone, String photoCode, String captchaToken) {
        ApiService.sendSmsImageCode(phone, photoCode, captchaToken, new BaseResponseCallback<SimpleResultBean>(context) {
            @Override
            protected void onSuccess(SimpleResultBean response, String rawResult) {
                view.showToast("短信发送成功");
                // Recording the send time before scheduleCountdown makes run show the disabled
                // 60-second state.
                lastSendTimeMillis = System.currentTimeMillis();
                scheduleCountdown();
            }

            @Override
            protected void onSuccessButNotOk(SimpleResultBean response) {
                // On 2900 the captcha flag is set and the code is requested again through
                // requestCode with the voice type.
                if ("2900".equals(response.getRespcd())) {
                    captchaRequired = true;
                    requestCode(TYPE_VOICE);
                }
            }

            @Override
            protected String getHttpTaskName() {
                return "请求验证码 - smscode";
            }
        });
    }

    /**
     * Package-private so RetryTask can call it after a GeeTest pass; requestCode calls it with
     * flag 0 and a null result when no check is needed.
     */
    final void sendCodeWithGeeTest(String phone, int type, int flag, GeeTestBean.GeeTestResultBean geeTestResultBean) {
        ApiService.sendSmsCodeWithGeetest(phone, type, flag, geeTestResultBean, new BaseResponseCallback<SimpleResultBean>(context) {
            @Override
            protected void onSuccess(SimpleResultBean response, String rawResult) {
                view.showToast(type == TYPE_SMS ? "短信发送成功" : "语音验证请求成功");
                lastSendTimeMillis = System.currentTimeMillis();
                scheduleCountdown();
            }

            @Override
            protected void onSuccessButNotOk(SimpleResultBean response) {
                if ("2900".equals(response.getRespcd())) {
                    captchaRequired = true;
                    // Retries with the same type; because captchaRequired is now true, this opens
                    // the GeeTest check instead of sending straight back.
                    requestCode(type);
                }
            }

            @Override
            protected String getHttpTaskName() {
                return "请求验证码 - smscode";
            }
        });
    }

    /**
     * The SMS button uses the image-code path rather than GeeTest, and the typed image code is
     * passed on as typed.
     */
    private void requestSmsCode() {
        String phone = view.getPhone();
        String photoCode = view.getPhotoCode();
        String captchaToken = view.getCaptchaToken();
        if (!isValidPhone(phone)) {
            view.showToast("请输入11位有效手机号");
        } else {
            postSmsCode(phone, photoCode, captchaToken);
        }
    }

    private void requestCode(int type) {
        String phone = view.getPhone();

        if (!isValidPhone(phone)) {
            view.showToast("请输入11位有效手机号");
            return;
        }
        // Decides whether the send waits for a GeeTest check, delivered back through
        // CaptchaCallback and RetryTask.
        if (ModifyPhonePresenter.captchaRequired) {
            showCaptcha(phone, type);
        } else {
            sendCodeWithGeeTest(phone, type, 0, null);
        }
    }

    private void showCaptcha(String phone, int type) {
        view.showGeeTest(new CaptchaCallback(this, phone, type));
    }

    private void scheduleCountdown() {
        // Posts run immediately; run keeps reposting itself while the countdown lasts.
        handler.post(this);
    }

    private void submitModifyPhone() {
        if (submitting) return;
        final String phone = view.getPhone();
        if (!isValidPhone(phone)) {
            view.showToast("请输入11位有效手机号");
            return;
        }

        String identityCard = view.getIdentityCard();
        // isEmpty covers null before length is read, and only exactly 18 characters pass.
        if (TextUtils.isEmpty(identityCard) || identityCard.length() != 18) {
            view.showToast("请输入18位身份证号");
            return;
        }

        String verifyCode = view.getVerifyCode();
        if (TextUtils.isEmpty(verifyCode)) {
            view.showToast("请输入验证码");
            return;
        }

        // Set only after all checks pass, so a failed validation never locks the submit.
        submitting = true;

        ApiService.reviseMobile(phone, identityCard, SharedPrefsUtils.getString("mobile"), verifyCode, new BaseResponseCallback<DataResponse<ModifyPhoneBean>>(context) {
            @Override
            protected void onSuccess(DataResponse<ModifyPhoneBean> response, String rawResult) {
                view.showToast("修改成功");
                // Stores the new number under the same key that start reads to show the old phone.
                SharedPrefsUtils.putString("mobile", phone);
                view.finishWithResult(true);
            }

            @Override
            protected void onBeforeHandleResult() {
                // Clears the guard and hides the dialog before the result is dispatched.
                submitting = false;
                view.hideProgress();
            }

            @Override
            protected void onHttpStart() {
                view.showProgress();
            }

            @Override
            protected String getHttpTaskName() {
                return "修改手机号 - reviseMobile";
            }
        });
    }

    public void requestCaptchaImage() {
        view.loadCaptchaImage();
    }

    @Override
    public void destroy() {
        // Removes pending countdown posts from the shared handler so run stops touching the view.
        this.handler.removeCallbacks(this);
    }

    @Override
    public void handleAction(ModifyPhoneAction action) {
        switch (action) {
            case GET_PHOTO_VERIFY_CODE_SMS:
                requestCaptchaImage();
                break;
            case GET_VERIFY_CODE_SMS:
                requestSmsCode();
                break;
            case GET_VERIFY_CODE_VOICE:
                requestCode(TYPE_VOICE);
                break;
            case SUBMIT:
                submitModifyPhone();
                break;
            default:
                break;
        }
    }

    @Override
    public void run() {
        // The voice option appears only once a code has been sent in this process.
        boolean voiceVisible = lastSendTimeMillis > 0;
        view.setVoiceVisible(voiceVisible);
        // For example, a send 15 s ago gives 15, so the button shows 45秒, stays disabled, and run
        // reposts after 1000 ms. With lastSendTimeMillis at 0 the value is huge, so the button is
        // enabled and nothing reposts.
        long elapsedSeconds = (System.currentTimeMillis() - lastSendTimeMillis) / 1000;
        if (elapsedSeconds >= 60) {
            view.setVerifyCodeButton("获取验证码", true);
            if (voiceVisible) {
                view.setVoiceButton("收不到验证码？来个语音验证吧", true);
            }
        } else {
            view.setVerifyCodeButton(String.format("%d秒", 60 - elapsedSeconds), false);
            if (voiceVisible) {
                view.setVoiceButton(String.format("收不到验证码？%d秒后来个语音验证吧", (60 - elapsedSeconds)), false);
            }
            handler.postDelayed(this, 1000);
        }
    }

    @Override
    public void start() {
        // Shows the stored number and runs the countdown once, which resumes a countdown still
        // running from an earlier send.
        view.setOldPhone(SharedPrefsUtils.getString("mobile"));
        scheduleCountdown();
    }
}
