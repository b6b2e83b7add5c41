/*
 * Hosts the chat fragment for one conversation, chosen by the userId extra, and handles payments
 * made from the chat. pay starts a payment through AppUtils and remembers the amount.
 * onActivityResult clears the in-progress flag when the payment request returns and, on a success
 * result, sends a congratulations amount message through the fragment's message sender. Back
 * presses go to the fragment, and finishing a chat opened from outside first starts MainActivity
 * in a new task. A new intent for another userId replaces this screen with a fresh one.
 */
package net.belmelor.kfwknight.ui.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pingplusplus.android.Pingpp;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.huanxin.MessageSender;
import net.belmelor.kfwknight.huanxin.impl.FdChatFragmentListener;
import net.belmelor.kfwknight.ui.MainActivity;
import net.belmelor.kfwknight.ui.base.BaseActivity;
import net.belmelor.kfwknight.ui.chat.fragment.FdEaseChatFragment;
import net.belmelor.kfwknight.utils.AppUtils;

/**
 * 聊天界面
 */
public class FdChatActivity extends BaseActivity {

    public static final String KEY_DEFAULT_MSG = "key_default_msg";
    public static final String KEY_AUTO_SEND = "key_auto_send";
    public static final String KEY_SHOW_PUBLISH_ORDER = "key_show_publish_order";
    public static final String KEY_NOTE_INFO = "key_note_info";
    /**
     * MessagePopLayout writes this same literal when it puts the listener extra.
     */
    public static final String KEY_ON_ENTER_ORDER_CHAT_LISTENER = "key_on_enter_order_chat_listener";

    private FdEaseChatFragment chatFragment;
    private String chatUserId;//聊天者id

    private boolean fromExternal;//true表示外部启动，需要启动主页面
    /**
     * Set by pay and cleared only when a result with the payment request code arrives, so a second
     * payment is refused while one is open.
     */
    private boolean paying;
    /**
     * Amount from the last pay call; it is read on success because the result extras do not carry
     * it.
     */
    private float pendingAmount;//待支付金额

    /**
     * Needs chatFragment from onCreate; when the fragment has no message sender, a toast is shown
     * instead.
     */
    public void sendCongratsMessage(float amount) {
        // 恭喜发财大吉大利
        MessageSender sender = chatFragment.getChatHelper();
        if (sender != null) {
            sender.sendAmount("恭喜发财，大吉大利", amount);
        } else {
            ToastHelper.showDefault("");
        }
    }

    public void pay(String orderId, float money) {
        if (paying) {
            ToastHelper.showDefault("");
            return;
        }
        paying = true;
        pendingAmount = money;
        AppUtils.startPayment(orderId, this);
    }

    @Override
    public void finish() {
        if (fromExternal) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 处理结果
         * "success"  - payment succeed
         * "fail"     - payment failed
         * "cancel"   - user canceled
         * "invalid"  - payment plugin not installed
         */
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared before the resultCode and data checks, so a cancelled or empty return still
        // allows a new payment.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            paying = false;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            String result = data.getExtras().getString("pay_result");
            String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
            String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
            Logger.log(result, ", ", errorMsg, ", ", extraMsg);
            // A missing result ends handling after the log line.
            if (result == null) {
                return;
            }
            switch (result) {
                case "success":
                    // For example, pay with money 8.8 followed by a success result sends the
                    // congratulations message with amount 8.8.
                    sendCongratsMessage(pendingAmount);
                    break;
                case "fail":
                    ToastHelper.show("");
                    break;
                case "cancel":
                    ToastHelper.show("");
                    break;
                case "invalid":
                    ToastHelper.show("");
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the fragment decides whether the screen closes.
        chatFragment.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fd_chat);
        // The starting intent must carry extras; userId names the conversation and is compared
        // again in onNewIntent.
        fromExternal = getIntent().getExtras().getBoolean("key_is_from_external", false);
        chatUserId = getIntent().getExtras().getString("userId");
        // The fragment receives the whole extras bundle, including the chatType and listener
        // extras.
        chatFragment = FdEaseChatFragment.newInstance(getIntent().getExtras());
        chatFragment.setChatFragmentListener(new FdChatFragmentListener(this, chatFragment, chatUserId));
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String newChatId = intent.getStringExtra("userId");
        // Same conversation: the intent is handled normally and the screen stays. Different one:
        // this screen finishes, which may also start MainActivity when it was opened from outside,
        // and the new intent starts a fresh chat screen.
        if (chatUserId.equals(newChatId)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

    }
}
