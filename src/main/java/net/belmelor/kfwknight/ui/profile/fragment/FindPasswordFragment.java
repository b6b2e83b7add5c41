/*
 * Resets a password using the phone number: the user requests an SMS or voice code, then submits
 * the code with a new password. A code request runs onClick → requestCode → GeeTestUtils.verify →
 * GeeTestCallback → GeeTestRetryTask on the main thread → sendCodeWithCaptcha → sendVerifyCode.
 * When the send succeeds, a 60-second CodeCountDownTimer starts and counting is set, which blocks
 * further code requests until onFinish clears it. Submitting goes through the inherited httpTask,
 * with progress-dialog hooks. A successful reset cancels the timer and closes the activity, and
 * onDestroyView also cancels the timer.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.app.ProgressDialog;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.belmelor.baselib.utils.ResourceUtils;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.GeeTestBean;
import net.belmelor.kfwknight.bean.SimpleResultBean;
import net.belmelor.kfwknight.net.ApiRequests;
import net.belmelor.kfwknight.net.HttpCallback;
import net.belmelor.kfwknight.ui.base.BaseNetFragment;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.GeeTestUtils;
import net.belmelor.kfwknight.utils.AppUtils;

public class FindPasswordFragment extends BaseNetFragment<SimpleResultBean> {
    public static final String EMPTY = "";
    public static final String KEY_PHONE_NUMBER = "key_phone_number";
    /**
     * Code channel values; the code passes the literals 0 and 1 directly to requestCode and
     * compares them again in onSuccess.
     */
    private static final int TYPE_SMS = 0;
    private static final int TYPE_VOICE = 1;
    private TextView codeButton;
    /**
     * True from a successful code send until the timer finishes; while it is set, taps on the code
     * button and on the voice text do nothing.
     */
    private boolean counting;
    private EditText msgEdit;
    private EditText phoneEdit;
    private EditText pwdEdit;
    private ProgressDialog progressDialog;
    private CodeCountDownTimer timer;
    private TextView voiceCodeText;

    /**
     * Updates the button and the voice hint on each tick with the remaining whole seconds; 59500
     * ms left shows 59 because of integer division. One builder is reused across ticks.
     */
    class CodeCountDownTimer extends CountDownTimer {
        private StringBuilder textBuilder;

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (this.textBuilder == null) {
                this.textBuilder = new StringBuilder();
            } else {
                // Clears the text left over from the previous tick before the seconds are
                // appended.
                this.textBuilder.delete(0, this.textBuilder.length());
            }
            FindPasswordFragment.this.codeButton.setText(this.textBuilder.append(millisUntilFinished / 1000).append("").toString());
            FindPasswordFragment.this.codeButton.setTextColor(FindPasswordFragment.this.getResources().getColor(R.color.black));
            FindPasswordFragment.this.codeButton.setBackgroundResource(R.color.qf_bg_color_f2);
            // The same builder is reused for the voice hint text, so it is emptied again here.
            this.textBuilder.delete(0, this.textBuilder.length());
            this.textBuilder.append("收不到验证码？");
            this.textBuilder.append(millisUntilFinished / 1000);
            this.textBuilder.append("秒后来个语音验证吧");
            FindPasswordFragment.this.voiceCodeText.setText(this.textBuilder.toString());
        }

        @Override
        public void onFinish() {
            FindPasswordFragment.this.codeButton.setText("");
            FindPasswordFragment.this.codeButton.setTextColor(FindPasswordFragment.this.getResources().getColor(R.color.white));
            FindPasswordFragment.this.codeButton.setBackgroundResource(R.drawable.selector_bg_btn);
            FindPasswordFragment.this.counting = false;
            FindPasswordFragment.this.voiceCodeText.setTextColor(ResourceUtils.getColor(R.color.qf_blue));
            FindPasswordFragment.this.voiceCodeText.setText("收不到验证码？来个语音验证吧");
        }
    }

    /**
     * Keeps the fragment and the code type chosen by the tap, so the captcha result can be routed
     * back to the right request.
     */
    class GeeTestCallback implements app.callback.GeeTestCallback {
        final FindPasswordFragment fragment;
        final int type;

        // Sends the code request on the main thread once the captcha has passed
        class GeeTestRetryTask implements Runnable {
            final GeeTestCallback callback;
            final GeeTestBean.GeeTestResultBean bean;
            final int code;

            GeeTestRetryTask(GeeTestCallback callback, int code, GeeTestBean.GeeTestResultBean bean) {
                this.callback = callback;
                this.code = code;
                this.bean = bean;
            }

            @Override
            public void run() {
                this.callback.fragment.sendCodeWithCaptcha(this.callback.type, this.code, this.bean);
            }
        }

        GeeTestCallback(FindPasswordFragment fragment, int type) {
            this.fragment = fragment;
            this.type = type;
        }

        @Override
        public void onGeeTestResult(boolean cancelled, boolean result, int geetestStatus, GeeTestBean.GeeTestResultBean bean) {
            // A cancelled or failed captcha sends nothing and leaves counting unchanged, so the
            // user can tap again.
            if (!cancelled && result) {
                // Posted through AppUtils.runOnMainThread because sendCodeWithCaptcha touches
                // views and shows toasts.
                AppUtils.runOnMainThread(new GeeTestRetryTask(this, geetestStatus, bean));
            }
        }
    }

    /**
     * Here the phone number is only required to have at least 11 characters, while the
     * code-request paths require exactly 11. The code is not trimmed but the password is. The
     * checks run in order: phone, code, password.
     */
    private void submit() {
        String phoneNumber = this.phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() < 11) {
            ToastHelper.show("请输入11位手机号");
            return;
        }
        String msg = this.msgEdit.getText().toString();
        if (TextUtils.isEmpty(msg)) {
            ToastHelper.show("");
            return;
        }
        String newPwd = this.pwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd)) {
            ToastHelper.show("请输入要设置的密码");
        } else {
            ApiRequests.resetPassword(phoneNumber, msg, newPwd, this.httpTask);
        }
    }

    private void requestCode(int type) {
        GeeTestUtils.verify(getActivity(), new GeeTestCallback(this, type));
    }

    /**
     * Checks the phone number again because it may have been edited while the captcha was shown.
     * The captcha status and the bean's challenge, validate and seccode values are passed straight
     * to sendVerifyCode.
     */
    final void sendCodeWithCaptcha(int type, int geetestStatus, GeeTestBean.GeeTestResultBean bean) {
        String phoneNumber = this.phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
            ToastHelper.show("请输入11位手机号");
        } else {
            ApiRequests.sendVerifyCode(phoneNumber, type, geetestStatus, bean.getGeetest_challenge(), bean.getGeetest_validate(), bean.getGeetest_seccode(), new HttpCallback<SimpleResultBean>(getActivity()) {
                @Override
                protected void onHttpStart() {
                }

                @Override
                protected void onSuccess(SimpleResultBean result, String message) {
                    // The type only decides which toast is shown; any other value shows none but
                    // still starts the countdown.
                    if (type == 0) {
                        ToastHelper.show("短信发送成功");
                    } else if (type == 1) {
                        ToastHelper.show("语音验证请求成功");
                    }
                    FindPasswordFragment.this.voiceCodeText.setVisibility(View.VISIBLE);
                    FindPasswordFragment.this.codeButton.setText("");
                    // A new timer is created on each success: 60000 ms in total with a tick every
                    // 1000 ms.
                    FindPasswordFragment.this.timer = new CodeCountDownTimer(60000, 1000);
                    FindPasswordFragment.this.timer.start();
                    FindPasswordFragment.this.counting = true;
                    FindPasswordFragment.this.voiceCodeText.setTextColor(ResourceUtils.getColor(R.color.qf_light_gray_bc));
                }
            });
        }
    }

    @Override
    protected void bindViews(View view) {
        this.codeButton = (TextView) view.findViewById(R.id.btn_getmsg);
        this.codeButton.setOnClickListener(this);
        view.findViewById(R.id.btn_submit).setOnClickListener(this);
        this.phoneEdit = (EditText) view.findViewById(R.id.et_tel);
        this.msgEdit = (EditText) view.findViewById(R.id.et_msg);
        this.pwdEdit = (EditText) view.findViewById(R.id.et_pwd);
        this.voiceCodeText = (TextView) view.findViewById(R.id.tv_voice_msg);
        this.voiceCodeText.setOnClickListener(this);
    }

    @Override
    protected Class<SimpleResultBean> getResponseClass() {
        return SimpleResultBean.class;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_find_password;
    }

    @Override
    protected void onBeforeRequest() {
        DialogUtils.dismissDialog(this.progressDialog);
    }

    @Override
    protected void onRequestFailed() {
        DialogUtils.dismissDialog(this.progressDialog);
    }

    @Override
    protected void onRequestStart() {
        this.progressDialog = DialogUtils.showProgress(this.progressDialog, getActivity());
    }

    @Override
    protected void onRequestSuccess(SimpleResultBean result, String message) {
        // A null payload is ignored. On a matching status the timer is cancelled before finishing,
        // so no ticks reach the views afterwards.
        SimpleResultBean.DataEntity dataEntity = result.getData();
        if (dataEntity == null) {
            return;
        }
        if ("".equals(dataEntity.getStatus())) {
            ToastHelper.show("密码设置成功");
            if (this.timer != null) {
                this.timer.cancel();
            }
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the timer so onTick does not write to views that have been destroyed.
        if (this.timer != null) {
            this.timer.cancel();
        }
    }

    /**
     * Both code triggers need counting to be false and exactly 11 characters. The button requests
     * type 0 and the voice text requests type 1.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_getmsg) {
            if (!this.counting) {
                String phoneNumber = this.phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
                    ToastHelper.show("请输入11位手机号");
                } else {
                    requestCode(0);
                }
            }
        } else if (id == R.id.btn_submit) {
            submit();
        } else if (id == R.id.tv_voice_msg) {
            if (!this.counting) {
                String phone = this.phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    ToastHelper.show("请输入11位手机号");
                } else {
                    requestCode(1);
                }
            }
        }
    }
}
