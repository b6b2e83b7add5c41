/*
 * Stand-in for the old EaseUI kit of the Easemob 2.x client: one message row. Subclasses inflate
 * their layout, find their views and fill them; a tap on the bubble (id "bubble") goes to the
 * chat's listener first, then to onBubbleClick. Views are found by resource name (the kit's
 * resources are part of the app's).
 */
package com.easemob.easeui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.ui.EaseChatFragment;

public abstract class EaseChatRow extends LinearLayout {
    protected final LayoutInflater inflater;
    protected final Context context;
    protected final Activity activity;
    protected BaseAdapter adapter;
    protected EMMessage message;
    protected int position;
    protected View bubbleLayout;
    protected EaseChatFragment.EaseChatFragmentListener itemClickListener;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        this.inflater = LayoutInflater.from(context);
        onInflateView();
        bubbleLayout = findViewById(idOf("bubble"));
        onFindViewById();
    }

    protected int idOf(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public void setUpView(EMMessage message, int position, EaseChatFragment.EaseChatFragmentListener listener) {
        this.message = message;
        this.position = position;
        this.itemClickListener = listener;
        onSetUpView();
        View clickable = bubbleLayout != null ? bubbleLayout : this;
        clickable.setOnClickListener(v -> {
            if (itemClickListener == null || !itemClickListener.onMessageBubbleClick(this.message)) {
                onBubbleClick();
            }
        });
        clickable.setOnLongClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onMessageBubbleLongClick(this.message);
            }
            return true;
        });
    }

    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    protected abstract void onUpdateView();

    protected abstract void onSetUpView();

    protected abstract void onBubbleClick();
}
