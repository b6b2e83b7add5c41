/*
 * Runs a push round-trip test. start calls ApiService.getPushCmdTemplate and, on success, shows a
 * ten-second countdown dialog and registers a PushResultProcessor with ProcessorManager to catch
 * the incoming message. A matching message closes the countdown and shows a success dialog with a
 * sound. If the countdown ends first, a timeout dialog offers an exception report, which is sent
 * with submitFeedback. startLocationAndPush is a quieter variant that registers a TestProcessor
 * with no dialog. The countdown task, dialog and processors are shared fields; each new run
 * cancels and unregisters the earlier ones, and destroy releases them.
 */
package net.belmelor.kfwknight.ui.profile.apptest.handler;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.SoftInputUtils;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.KMessage;
import net.belmelor.kfwknight.bean.SimpleResultBean;
import net.belmelor.kfwknight.global.AppState;
import net.belmelor.kfwknight.kmessage.processor.BaseProcessor;
import net.belmelor.kfwknight.kmessage.processor.ProcessorManager;
import net.belmelor.kfwknight.kmessage.ringtone.VoicePlayer;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.LogUtils;
import net.belmelor.kfwknight.view.FlowLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class PushTestHandler implements TestHandler {

    /**
     * Shared app handler; both the countdown ticks and the delayed focus request run on it.
     */
    private final Handler handler = AppState.getHandler();
    /**
     * True from onHttpStart until onBeforeHandleResult, so a second start or startLocationAndPush
     * made during the request returns at once.
     */
    private boolean pushTesting;
    private ProgressDialog progressDialog;
    private Dialog dialog;
    /**
     * Seconds left on the countdown dialog, counted from 10 down to 0 by countdownTask.
     */
    private int countdown;
    private Runnable countdownTask;
    private TestProcessor testProcessor;
    private PushResultProcessor resultProcessor;
    private final Activity activity;
    private AlertDialog resultDialog;

    public PushTestHandler(Activity activity) {
        this.activity = activity;
    }

    private void showCountdownDialog() {
        // Clearing any earlier countdown and processors first keeps only one tick loop and one
        // listening processor alive when the test is run again.
        cancelCountdown();
        unregisterProcessors();

        View contentView = View.inflate(getActivity(), R.layout.adapter_push_testing, null);
        final TextView buttonText = contentView.findViewById(R.id.tv_button);

        dialog = DialogUtils.showCancelableViewDialog(getActivity(), contentView, false);
        countdown = 10;
        // Trace: the first run shows 10s at once and leaves 9, one second later it shows 9s, and
        // so on until 1s is shown and countdown reaches 0. About ten seconds after the start, the
        // else branch closes the dialog and shows the timeout dialog.
        countdownTask = new Runnable() {
            @Override
            public void run() {
                if (countdown > 0) {
                    buttonText.setText(countdown + "s");
                    countdown--;
                    handler.postDelayed(this, 1000);
                } else {
                    dismissTestDialog();
                    showTimeoutDialog();
                }
            }
        };
        handler.post(countdownTask);

        // The processor lives only as long as the countdown dialog, because the dismiss listener
        // below removes it.
        resultProcessor = new PushResultProcessor();
        ProcessorManager.getInstance().addProcessor(resultProcessor);
        // Whenever the countdown dialog is dismissed, whether by timeout or by a received push,
        // the ticks stop and the processors are removed, so a push arriving later is no longer
        // taken as a test result.
        DialogUtils.setDismissListener(dialog, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                cancelCountdown();
                unregisterProcessors();
            }
        });
    }

    private Activity getActivity() {
        return this.activity;
    }

    private void dismissTestDialog() {
        // The countdown is cancelled before dismissing, so no tick runs against a closed dialog.
        cancelCountdown();
        DialogUtils.dismissDialog(dialog);
    }

    private void unregisterProcessors() {
        // The fields are nulled after removal, so repeat calls, such as destroy after a dismiss,
        // do nothing.
        if (resultProcessor != null) {
            ProcessorManager.getInstance().removeProcessor(resultProcessor);
            resultProcessor = null;
        }
        if (testProcessor != null) {
            ProcessorManager.getInstance().removeProcessor(testProcessor);
            testProcessor = null;
        }
    }

    private void cancelCountdown() {
        if (countdownTask != null) {
            handler.removeCallbacks(countdownTask);
            countdownTask = null;
        }
    }

    private void submitException(String msg) {
        // Sends the built message under the type "push" and confirms with a toast on success.
        ApiService.submitFeedback("push", msg, new BaseResponseCallback<SimpleResultBean>(getActivity()) {
            @Override
            protected void onSuccess(SimpleResultBean bean, String msg) {
                ToastHelper.showDefault("提交成功，感谢您的反馈！");
            }

            @Override
            protected String getHttpTaskName() {
                return "申报推送异常";
            }
        });
    }

    private void registerTestProcessor() {
        // 先取消倒计时并移除旧的处理器
        cancelCountdown();
        unregisterProcessors();
        // Unlike the countdown path, no dialog or timeout guards this processor; it removes itself
        // after its first matching message.
        this.testProcessor = new TestProcessor();
        ProcessorManager.getInstance().addProcessor(testProcessor);
    }

    private void showExceptionDialog() {
        View rootView = View.inflate(getActivity(), R.layout.dialog_push_test_exception, null);
        final FlowLayout flowLayout = rootView.findViewById(R.id.fl_reason_container);
        final CheckBox box = rootView.findViewById(R.id.cb_other_reason);
        final TextInputLayout textLayout = rootView.findViewById(R.id.textInputLayout);
        final EditText etOtherReason = rootView.findViewById(R.id.et_other_reason);

        final Dialog dialog = DialogUtils.showViewDialog(getActivity(), rootView);
        // Checking the other-reason box reveals its text field and requests focus on it 200 ms
        // later, after the visibility change.
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                textLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if(isChecked) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            etOtherReason.requestFocus();
                        }
                    }, 200);
                }
            }
        });

        rootView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismissDialog(dialog);
            }
        });
        rootView.findViewById(R.id.tv_dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 是否有选择原因
                boolean isSelectedReason = false;
                // isSelectedReason is overwritten for each checkbox and the loop stops at the
                // first checked one, so it ends true exactly when some CheckBox child of the flow
                // layout is checked.
                for (int i = 0; i < flowLayout.getChildCount(); i++) {
                    View childAt = flowLayout.getChildAt(i);
                    if (childAt instanceof CheckBox) {
                        isSelectedReason = ((CheckBox) childAt).isChecked();
                        if (isSelectedReason) {
                            break;
                        }
                    }
                }
                if (!isSelectedReason) {
                    ToastHelper.showDefault("请至少选择一个原因");
                    return;
                }

                // 如果选择了其他原因，再检查其文本框
                if (box.isChecked()) {
                    // TextUtils.isEmpty treats null or zero-length text as missing, so text made
                    // only of spaces still passes.
                    if (TextUtils.isEmpty(etOtherReason.getText())) {
                        ToastHelper.showDefault("请输入其他原因");
                        return;
                    }
                }
                // 接收异常申报数据
                SoftInputUtils.hideSoftInput(getActivity());
                DialogUtils.dismissDialog(dialog);
                // Example: with boxes labeled A and B checked, the builder holds "A,B,", and
                // removing the last character gives "A,B". The earlier check guarantees at least
                // one entry, so the builder is never empty when that character is removed. A
                // checked other-reason box appends its typed text after a colon.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < flowLayout.getChildCount(); i++) {
                    View childAt = flowLayout.getChildAt(i);
                    if (childAt instanceof CheckBox) {
                        CheckBox checkBox = (CheckBox) childAt;
                        if (checkBox.isChecked()) {
                            sb.append(checkBox.getText()).append(',');
                        }
                    }
                }
                // 去除逗号
                sb.deleteCharAt(sb.length() - 1);
                if (box.isChecked()) {
                    sb.append(':');
                    sb.append(etOtherReason.getText());
                }
                // The reason string is wrapped in a JSON object with a single msg key, and that
                // JSON text is what submitFeedback receives.
                JSONObject params = new JSONObject();
                try {
                    params.put("msg", sb.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logger.log("exception data : " + params.toString());
                // 提交到后台
                submitException(params.toString());
            }
        });
    }

    private void showSuccessDialog() {
        if (activity != null) {
            // Kept in resultDialog so that destroy can close it if it is still showing.
            resultDialog = DialogUtils.showConfirmDialog(getActivity(), "推送测试", "您已成功收到测试推送", null);
        }
    }

    private void showTimeoutDialog() {
        if (activity != null) {
            // Only the exception-report button has an action; it opens the reason form in
            // showExceptionDialog.
            DialogUtils.showActionDialog(getActivity(), "推送测试", "长时间未收到推送测试消息，推送通道可能已拥堵，您可以尝试重新登录，若仍无法收到推送，请上报异常给我们！", true,
                    "暂不上报", null, "异常上报", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showExceptionDialog();
                        }
                    });
        }
    }

    @Override
    public void startLocationAndPush() {
        LogUtils.log("startTestLocationAndPush  isPushTesting = " + pushTesting);
        if (pushTesting) {
            return;
        }
        // Same request as start but with no loading dialog; success only registers TestProcessor,
        // so the result is signalled just by sound.
        ApiService.getPushCmdTemplate(new BaseResponseCallback<SimpleResultBean>(getActivity()) {
            @Override
            protected void onSuccess(SimpleResultBean bean, String msg) {
                LogUtils.log("startTestLocationAndPush  onSuccess 。。。");
                registerTestProcessor();
            }

            @Override
            protected void onBeforeHandleResult() {
                pushTesting = false;
            }

            @Override
            protected void onHttpStart() {
                pushTesting = true;
            }
        });
    }

    @Override
    public void start() {
        if (pushTesting) { // 正在测试中
            return;
        }
        // The response body is not used; success alone starts the countdown dialog and its
        // PushResultProcessor.
        ApiService.getPushCmdTemplate(new BaseResponseCallback<SimpleResultBean>(getActivity()) {
            @Override
            protected void onSuccess(SimpleResultBean bean, String msg) {
                ToastHelper.showDefault("推送测试已开始，请稍后...");
                showCountdownDialog();
            }

            @Override
            protected void onBeforeHandleResult() {
                // The loading dialog opened in onHttpStart is closed here, together with clearing
                // the busy flag.
                DialogUtils.dismissDialog(progressDialog);
                pushTesting = false;
            }

            @Override
            protected void onHttpStart() {
                pushTesting = true;
                progressDialog = DialogUtils.showLoading(getActivity());
            }
        });
    }

    @Override
    public void destroy() {
        // Cancelling and unregistering first means no pending tick or processor can show a dialog
        // after the dialogs below are closed.
        cancelCountdown();
        unregisterProcessors();
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            DialogUtils.dismissDialog(dialog);
        }
        resultDialog = null;
    }

    /**
     * Handles messages whose code is TEST_001 on the countdown path. It closes the countdown
     * dialog, whose dismiss listener also unregisters this processor. It then shows success, plays
     * a sound and passes the message to notifyResult with true and "tts".
     */
    private class PushResultProcessor extends BaseProcessor {

        @Override
        protected void process(KMessage kMessage) {
            dismissTestDialog();
            showSuccessDialog();
            VoicePlayer.getInstance().playResource(R.raw.ring_push_test);
            BaseProcessor.notifyResult(kMessage, true, "tts");
        }

        @Override
        protected boolean accepts(KMessage kMessage) {
            return "TEST_001".equals(kMessage.code);
        }
    }

    /**
     * Accepts the same message code for startLocationAndPush. It plays a different sound, shows no
     * success dialog and removes itself from ProcessorManager after one message.
     */
    private class TestProcessor extends BaseProcessor {

        @Override
        protected void process(KMessage message) {
            LogUtils.log("FormMainPushTestMessageProcessor  process 。。。 ");
            dismissTestDialog();
            VoicePlayer.getInstance().playResource(R.raw.ring_start_work);
            BaseProcessor.notifyResult(message, true, "tts");
            ProcessorManager.getInstance().removeProcessor(this);
        }

        @Override
        protected boolean accepts(KMessage message) {
            LogUtils.log("FormMainPushTestMessageProcessor  processable 。。。 code = " + message.code);
            return "TEST_001".equals(message.code);
        }
    }
}
