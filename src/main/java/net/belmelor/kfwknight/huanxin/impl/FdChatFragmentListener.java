/*
 * Handles EaseUI chat fragment callbacks for the chat activity. Every outgoing message gets sender
 * attributes and a visitor JSON built from PrefUtil values and the user cache. A tap on one's own
 * avatar opens the knight home page, and the details entry offers leaving the group. Extend-menu
 * item 4 opens a reward dialog; its amount and pay channel go to sendReward, which calls
 * NetApi.reward and hands the result back to the activity to pay or to post a congratulation
 * message.
 */
package net.belmelor.kfwknight.huanxin.impl;

import android.app.ProgressDialog;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.ui.EaseChatFragment;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.easemob.exceptions.EaseMobException;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.InputTools;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.glider.Glider;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.AddPayBean;
import net.belmelor.kfwknight.global.FdConstant;
import net.belmelor.kfwknight.huanxin.CustomeChatRow.FdCustomChatRowProvider;
import net.belmelor.kfwknight.huanxin.HuanxinManager;
import net.belmelor.kfwknight.huanxin.applib.utils.UserUtils;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.ui.chat.activity.FdChatActivity;
import net.belmelor.kfwknight.ui.chat.fragment.FdEaseChatFragment;
import net.belmelor.kfwknight.ui.interf.OnItemPickedListener;
import net.belmelor.kfwknight.ui.knighthome.KnightHomeActivity;
import net.belmelor.kfwknight.utils.DialogHelper;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.utils.LogUtil;
import net.belmelor.kfwknight.drd.utils.PrefUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FdChatFragmentListener implements EaseChatFragment.EaseChatFragmentListener {

    private FdChatActivity activity;
    private FdEaseChatFragment chatFragment;
    /**
     * Created on the first call to onSetCustomChatRowProvider and returned on every later call.
     */
    private EaseCustomChatRowProvider customChatRowProvider;
    /**
     * 对方用户端环信id
     */
    private String toChatUsername;

    /**
     * toChatUsername serves both as an HX group id when leaving and as a numeric user id when
     * sending a reward.
     */
    public FdChatFragmentListener(FdChatActivity activity, FdEaseChatFragment chatFragment, String toChatUsername) {
        this.activity = activity;
        this.chatFragment = chatFragment;
        this.toChatUsername = toChatUsername;
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        // Null messages are left untouched.
        if (message == null) {
            return;
        }
        //设置消息发送者信息
        String avatar = HuanxinManager.getInstance().getCurrentUser().getAvatar();
        message.setAttribute("msg_avatar", avatar);
        message.setAttribute("msg_nickname", HuanxinManager.getInstance().getCurrentUser().getNick());
        //是否是骑士
        boolean isKnight = PrefUtil.getBoolean("fillin_flag") || PrefUtil.getInt("courier_status") > 1;
        if (isKnight) {
            //骑士
            message.setAttribute("msg_status", 2);
        } else {
            // Only non-knight senders attach their city.
            message.setAttribute("msg_status", 1);
            message.setAttribute("msg_city", PrefUtil.getString("location_city"));
        }
        //附加访客信息
        JSONObject json_weichat = new JSONObject();
        JSONObject json_visitor = new JSONObject();
        try {
            json_visitor.put("trueName", PrefUtil.getString("user_nickname"));
            // The peer's nickname, falling back to their HX id when none is cached.
            json_visitor.put("userNickName", UserUtils.getUserInfo(toChatUsername).getNick());
            json_visitor.put("phone", PrefUtil.getString("mobile"));
            // E.g. city A, district B, knight gives "A B，认证骑士".
            json_visitor.put("description", PrefUtil.getString("location_city") + " " + PrefUtil.getString("location_district") +"，" + (isKnight ? "认证骑士" : "普通用户"));
            json_weichat.put("visitor", json_visitor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The visitor object is put last inside the try, so if any earlier put throws, an empty
        // weichat object is attached.
        message.setAttribute("weichat", json_weichat);
    }

    @Override
    public void onEnterToChatDetails() {
        // Two-step confirmation: the first dialog offers quit or cancel, and the second warns that
        // history will be deleted before the group is actually left.
        View view = View.inflate(activity, R.layout.dialog_quit_group, null);
        TextView tvQuitGroup = (TextView) view.findViewById(R.id.tv_quit_group);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        final AlertDialog dialog = DialogHelper.showCustomAlertDialog(activity, view);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.dismiss(dialog);
            }
        });
        tvQuitGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.dismiss(dialog);
                DialogHelper.showWarningDialog(activity, "是否确认退出这个群组聊天？(聊天记录将被删除)", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Exiting is a blocking server call, so it runs on the pool, off the UI
                        // thread; the activity is then finished on the UI thread.
                        FdUtils.runOnThreadPool(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // On EaseMobException the activity stays open and only the
                                    // stack trace is printed.
                                    EMGroupManager.getInstance().exitFromGroup(toChatUsername);
                                    FdUtils.runOnUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            activity.finish();
                                        }
                                    });
                                } catch (EaseMobException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void onAvatarClick(String username) {
        // Avatar taps for these two fixed ids are ignored.
        if ("100001".equals(username) || "888888".equals(username)) {
            return;
        }
        Logger.d("onAvatarClick username = " + username);
        LogUtil.d("点击的用户id是" + username );
        LogUtil.d("用户id是" + PrefUtil.getInt("user_id"));
        // Compares the tapped HX id with the stored numeric user_id as text, e.g. user_id 42
        // matches "42"; taps on anyone else's avatar do nothing further.
        if (username.equals(PrefUtil.getInt("user_id") + "")) {
            // 点击的是自己的头像，进入骑士主页
            Intent intent = new Intent(activity, KnightHomeActivity.class);
            intent.putExtra("isKnight", true);
            activity.startActivity(intent);
        }
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        // Always false, so no bubble click is consumed here.
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        // Only item id 4 is handled, opening the reward dialog; the method returns false for every
        // item.
        switch (itemId) {
            case 4:
                showRewardDialog();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        if (customChatRowProvider == null) {
            customChatRowProvider = new FdCustomChatRowProvider(activity);
        }
        return customChatRowProvider;
    }

    /**
     * 显示打赏金额输入框
     */
    private void showRewardDialog() {
        // Builds the reward dialog. The amount field starts disabled with a random lucky number
        // and an overlay must be tapped to edit it. A random button redraws the number, and submit
        // asks for a pay channel before sending.
        View redPacketView = View.inflate(activity, R.layout.dialog_send_red_packet, null);
        ImageView ivClose = (ImageView) redPacketView.findViewById(R.id.iv_close);
        ImageView ivHeadSend = (ImageView) redPacketView.findViewById(R.id.iv_head_send);
        final EditText etMoney = (EditText) redPacketView.findViewById(R.id.et_money);
        Glider.loadCircle(ivHeadSend, UserUtils.getUserInfo(toChatUsername).getAvatar());
        View viewEditableController = redPacketView.findViewById(R.id.view_editable_controller);
        viewEditableController.setVisibility(View.VISIBLE);
        //点击解锁文本框
        viewEditableController.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay hides itself after the first tap, so the watcher below is attached
                // only once per dialog.
                v.setVisibility(View.GONE);
                etMoney.setEnabled(true);
                //光标移动到最后
                etMoney.setSelection(etMoney.getText().length());
                //输入框限制小数点后两位
                etMoney.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // check2DecimalNumber runs first; then any value above 500 loses the
                        // character just before the cursor, e.g. typing 1 after 50 gives 501,
                        // which is cut back to 50.
                        FdUtils.check2DecimalNumber(s);
                        if (s != null && !TextUtils.isEmpty(s.toString())) {
                            if (Float.valueOf(s.toString()) > 500) {
                                //删除刚刚输入的字符
                                int selectionStart = etMoney.getSelectionStart();
                                s.delete(selectionStart - 1, selectionStart);
                                Tips.tipShort("金额不能超过500元");
                            }
                        }
                    }
                });
                InputTools.showKeyBoard(etMoney);

            }
        });
        //自动生成幸运数字
        final String[] luckyNumberArray = FdConstant.LUCKY_NUMBER_ARRAY;
        etMoney.setEnabled(false);
        // Math.random() lies in [0,1), so the scaled and truncated value is always an index from 0
        // to length minus 1.
        etMoney.setText(luckyNumberArray[(int) (Math.random() * luckyNumberArray.length)]);

        final AlertDialog redPacketDialog = DialogHelper.showCustomAlertDialog(activity, redPacketView);
        redPacketDialog.findViewById(R.id.tv_random).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击手气最佳之后把文本框内容更改
                InputTools.hideKeyboard(etMoney);
                etMoney.setEnabled(false);
                String randomText;
                //不能和当前文本一样
                do {
                    randomText = luckyNumberArray[(int) (Math.random() * luckyNumberArray.length)];
                } while (randomText.equals(etMoney.getText().toString()));
                etMoney.setText(randomText);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputTools.hideKeyboard(etMoney);
                DialogHelper.dismiss(redPacketDialog);
            }
        });
        redPacketView.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empty input is rejected here; the 500 cap is enforced while typing.
                if (TextUtils.isEmpty(etMoney.getText().toString())) {
                    Tips.tipShort("请输入红包金额");
                } else {
                    InputTools.hideKeyboard(etMoney);
                    Logger.d("send red packet money = " + etMoney.getText() + " 元");

                    // The picker shows FdConstant.PAY_CHANNELS_SHOW, and the picked index selects
                    // the code from PAY_CHANNELS_ACTUAL, so the two arrays must stay in the same
                    // order.
                    DialogHelper.showItemPickerDialog(activity, FdConstant.PAY_CHANNELS_SHOW, 0, new OnItemPickedListener() {
                        @Override
                        public void onItemPicked(int pickedIndex, String pickedValue) {
                            try {
                                String pay_channel = FdConstant.PAY_CHANNELS_ACTUAL[pickedIndex];
                                // The dialog closes before the amount is parsed; if parsing fails,
                                // the exception is printed and no reward is sent.
                                DialogHelper.dismiss(redPacketDialog);
                                //发送打赏红包
                                sendReward(pay_channel, Float.valueOf(etMoney.getText().toString()));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * 发打赏红包
     *
     * @param pay_channel 支付渠道
     * @param amount      支付金额
     */
    private void sendReward(final String pay_channel, final float amount) {
        // The reward API takes a numeric user id, so toChatUsername must parse as an int; e.g.
        // "1234" becomes 1234, while a non-numeric id shows a tip and nothing is sent.
        int toSendUserId = 0;
        try {
            toSendUserId = Integer.valueOf(toChatUsername);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Tips.tipShort("用户不存在");
            return;
        }
        NetApi.reward(toSendUserId, pay_channel, amount, new BaseHttpListener<AddPayBean>(activity) {
            // Shown when the request starts, and dismissed either on failure or just before the
            // result is handled.
            ProgressDialog progressDialog;

            @Override
            protected void onSuccess(AddPayBean response, String rawJsonResponse) {
                // wx and alipay need a charge object from the response to launch payment in the
                // activity. wallet has no further payment step here, so the congratulation message
                // is sent directly. Any other channel code does nothing.
                switch (pay_channel) {
                    case "wx":
                    case "alipay":
                        // A missing data block means no payment is started.
                        if (response.getData() != null) {
                            activity.pay(response.getData().getCharge(), amount);
                        }
                        break;
                    case "wallet":
                        activity.sendCongratsMessage(amount);
                        break;
                }
            }

            @Override
            protected String getHttpTaskName() {
                return "发红包打赏";
            }

            @Override
            protected void onHttpStart() {
                progressDialog = DialogHelper.showProgressDialog(context);
            }

            @Override
            protected void onFailure() {
                DialogHelper.dismiss(progressDialog);
            }

            @Override
            protected void onBeforeHandleResult() {
                DialogHelper.dismiss(progressDialog);
            }
        });
    }
}
