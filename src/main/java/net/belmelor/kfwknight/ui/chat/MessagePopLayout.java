/*
 * Builds a floating popup that previews an incoming chat message, showing the sender's avatar,
 * nickname and text read from the message's string attributes. Tapping its button dismisses the
 * floating window and opens the chat screen for the message's sender. An upward swipe past the
 * touch slop only dismisses it. Both paths dismiss by the message's hash code as a string, so the
 * popup must be shown under that same tag for either to close it.
 */
package net.belmelor.kfwknight.ui.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.easemob.chat.EMMessage;

import com.lzf.easyfloat.EasyFloat;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.chat.activity.FdChatActivity;
import net.belmelor.kfwknight.ui.impl.OnEnterAgencyOrderChatListener;

@SuppressLint("ViewConstructor")
public class MessagePopLayout extends FrameLayout {

    /**
     * Kept for the swipe handler, which needs the tag of the floating window.
     */
    EMMessage emMessage;
    /**
     * Y position of the last ACTION_DOWN, the reference point for spotting an upward swipe.
     */
    float lastY;

    /**
     * Stops a second dismiss during one gesture; it is reset on each ACTION_DOWN.
     */
    boolean dismiss = false;

    @SuppressLint("CheckResult")
    public MessagePopLayout(@NonNull Context context, EMMessage msg) {
        super(context);
        this.emMessage = msg;
        LayoutInflater.from(context).inflate(R.layout.layout_message_pop, this);
        ImageView avatarView = findViewById(R.id.pop_message_head);
        TextView title = findViewById(R.id.pop_message_title);
        TextView desc = findViewById(R.id.pop_message_desc);
        // When getAttributes falls back after a failed read, no image request is made.
        String avatarUrl = getAttributes("msg_avatar", msg);
        if (!TextUtils.isEmpty(avatarUrl)) {
            // preload has no view target, so the image view is filled only from onResourceReady,
            // once the bitmap is ready.
            Glide.with(context).asBitmap().load(avatarUrl).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // Returning false leaves failure handling to Glide, and the image view is left
                    // as it is.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    if (avatarView != null && resource != null) {
                        avatarView.setImageBitmap(resource);
                    }
                    return false;
                }
            }).preload();
        }
        title.setText(getAttributes("msg_nickname", msg));
        desc.setText(getAttributes("content", msg));
        findViewById(R.id.pop_message_button).setOnClickListener(v -> {
            // msg is the constructor argument, so a null message makes the button do nothing.
            if (msg == null) {
                return;
            }
            EasyFloat.dismiss(msg.hashCode() + "");
            EMMessage.ChatType chatType = msg.getChatType();
            String id = msg.getUserName();
            Intent intent = new Intent(getContext(), FdChatActivity.class);
            intent.putExtra("chatType", chatType);
            intent.putExtra("userId", id);
            // putExtra with an object needs it to be Serializable or Parcelable for it to be
            // carried in the intent.
            intent.putExtra("key_on_enter_order_chat_listener", new OnEnterAgencyOrderChatListener());
            getContext().startActivity(intent);
        });
    }

    /**
     * Any exception while reading the attribute is logged and replaced by the fallback return, so
     * callers never get an exception.
     */
    private String getAttributes(String key, EMMessage msg) {
        try {
            return msg.getStringAttribute(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event, DOWN included, keeps the gesture routed to this view so
        // MOVE events keep arriving.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            dismiss = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && event.getY() < lastY && Math.abs(event.getY() - lastY) > ViewConfiguration.getTouchSlop()) {
            if (!dismiss && emMessage != null) {
                EasyFloat.dismiss(emMessage.hashCode() + "");
                dismiss = true;
            }
        }
        return true;
    }
}
