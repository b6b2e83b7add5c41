/*
 * Stand-in for the old EaseUI kit of the Easemob 2.x client: the input bar (text box
 * et_sendmessage, send button btn_send, and the extend menu items the app registers).
 */
package com.easemob.easeui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class EaseChatInputMenu extends LinearLayout {

    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }

    public interface ChatInputMenuListener {
        void onSendMessage(String content);
    }

    private LinearLayout extendMenu;

    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private int idOf(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    public void registerExtendMenuItem(String name, int drawableRes, int itemId, EaseChatExtendMenuItemClickListener listener) {
        if (extendMenu == null) {
            extendMenu = new LinearLayout(getContext());
            addView(extendMenu);
        }
        Button item = new Button(getContext());
        item.setText(name);
        item.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        item.setOnClickListener(v -> listener.onClick(itemId, v));
        extendMenu.addView(item);
    }

    /** The send button hands the typed text to the listener and empties the box. */
    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        final EditText input = findViewById(idOf("et_sendmessage"));
        findViewById(idOf("btn_send")).setOnClickListener(v -> {
            String content = input.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                input.setText("");
                listener.onSendMessage(content);
            }
        });
    }
}
