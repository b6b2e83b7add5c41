/*
 * Builds a floating card for one incoming chat message, showing an avatar, a title and a text
 * line. Message attributes take priority, and the sender's user profile or the text body fills in
 * any that are missing. The button calls EasyFloat.d with the float tag and opens the message's
 * conversation. An upward drag past the touch slop also calls EasyFloat.d, at most once per
 * gesture.
 */
package net.belmelor.kfwknight.huanxin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.coding.me.easelm.EaseLmHelper;
import com.coding.me.easelm.ui.chat.activity.ChatActivityEaseLm;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseUser;
import com.lzf.easyfloat.EasyFloat;

import net.belmelor.kfwknight.R;

/**
 * 消息弹出框内容
 **/
@SuppressLint("ViewConstructor")
public class MessagePopLayout extends FrameLayout {
    private float touchStartY;
    private final String floatTag;
    private final EMMessage message;
    /**
     * Set once the current upward drag has called EasyFloat.d, and cleared on every ACTION_DOWN so
     * each new gesture can fire once.
     */
    private boolean dismissedBySwipe;

    public MessagePopLayout(@NonNull Context context, @NonNull EMMessage message) {
        // The default tag is the message's hashCode as a string, so two layouts built for the same
        // message object share a tag.
        this(context, message, String.valueOf(message.hashCode()));
    }

    private String getMessageAttribute(String key, EMMessage message) {
        // A missing attribute comes back as "", which the TextUtils.isEmpty checks below treat the
        // same as unset.
        return message.getStringAttribute(key, "");
    }

    public MessagePopLayout(@NonNull Context context, @NonNull EMMessage message, @NonNull String floatTag) {
        super(context);
        this.message = message;
        this.floatTag = floatTag;
        LayoutInflater.from(context).inflate(R.layout.layout_message_pop, this, true);
        ImageView popHead = findViewById(R.id.pop_message_head);
        TextView popTitle = findViewById(R.id.pop_message_title);
        TextView popDesc = findViewById(R.id.pop_message_desc);
        // The user lookup may return null, in which case only the message attributes can supply
        // the avatar and the nickname.
        EaseUser user = EaseLmHelper.getInstance().getUserInfo(message.getFrom());
        String avatar = getMessageAttribute("msg_avatar", message);
        if (TextUtils.isEmpty(avatar) && user != null) {
            avatar = user.getAvatar();
        }
        // With no avatar from either source, Glide is never called, and the head view keeps
        // whatever the layout gives it.
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(context).load(avatar).circleCrop().into(popHead);
        }
        String nickname = getMessageAttribute("msg_nickname", message);
        if (TextUtils.isEmpty(nickname) && user != null) {
            nickname = user.getNickname();
        }
        // When neither the attribute nor the profile gives a nickname, the fixed "系统通知" title is
        // shown.
        if (TextUtils.isEmpty(nickname)) {
            popTitle.setText("系统通知");
        } else {
            popTitle.setText(nickname);
        }
        String content = getMessageAttribute("content", message);
        // The content attribute wins over the body. A non-text body with no content attribute
        // leaves the description empty.
        if (TextUtils.isEmpty(content) && message.getBody() instanceof EMTextMessageBody) {
            EMTextMessageBody messageBody = (EMTextMessageBody) message.getBody();
            content = messageBody.getMessage();
        }
        popDesc.setText(content);
        findViewById(R.id.pop_message_button).setOnClickListener(view -> onPopButtonClick(floatTag, message, view));
    }

    private void onPopButtonClick(@NonNull String floatTag, @NonNull EMMessage message, @NonNull View v) {
        // 关闭弹窗
        EasyFloat.dismiss(floatTag);
        // 跳转到会话
        ChatActivityEaseLm.actionStart(getContext(), message.conversationId(), 1);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The method always returns true, which keeps this view receiving MOVE and UP after it
        // accepts DOWN. Touches consumed by the child button never reach here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 触摸按下时记录Y坐标
            touchStartY = event.getY();
            dismissedBySwipe = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // 计算上滑的距离
            if (event.getY() < touchStartY && Math.abs(event.getY() - touchStartY) > ViewConfiguration.getTouchSlop()) {
                // Example: with a slop of 8 and a start at y=100, a move to y=90 is 10 upward,
                // which is over 8, so it fires. Later moves in the same gesture are ignored by
                // this flag.
                if (!dismissedBySwipe) {
                    EasyFloat.dismiss(floatTag);
                    dismissedBySwipe = true;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // UP always ends in performClick, even after an upward drag has already fired.
            performClick();
        }
        return true;  // 返回true，表示事件已处理
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }
}
