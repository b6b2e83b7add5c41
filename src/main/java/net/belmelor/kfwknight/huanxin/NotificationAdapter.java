/*
 * Binds notice items into item_notify rows and forwards row taps to a listener. Each bind reads
 * the read record from the Common key-value store again, so a notice id added there shows as
 * opened the next time its row is bound. Ids are compared in their string form. The listener is
 * looked up when a row is tapped, so it can be set or replaced after the rows are bound.
 */
package net.belmelor.kfwknight.huanxin;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.kunminx.architecture.data.config.utils.KeyValueProvider;

import java.util.HashSet;

import adapter.BaseBindingAdapter;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.databinding.ItemNotifyBinding;
import net.belmelor.kfwknight.storage.configs.Common;
import net.belmelor.kfwknight.ui.AppServices;
import net.belmelor.net.api.NoticeApi;

/**
 * Rows of the message centre's notices (item_notify): the title, and a mark on those not opened yet
 * (not in the read record); a tap on a row goes to the listener.
 */
public class NotificationAdapter extends BaseBindingAdapter<NoticeApi.NoticeItem, ItemNotifyBinding> {

    public interface OnItemClickListener {
        void onItemClick(NoticeApi.NoticeItem item);
    }

    private final Common common = KeyValueProvider.get(Common.class);
    private OnItemClickListener listener;

    public NotificationAdapter(Context context) {
        super(context, AppServices.getInstance().getDiffCallback());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_notify;
    }

    @Override
    public void bindItem(ItemNotifyBinding binding, NoticeApi.NoticeItem item, RecyclerView.ViewHolder holder) {
        binding.setNoticeItem(item);
        // The record is null before any notice has been opened; that counts as nothing read, so
        // every row shows the mark. Example: noticeId 42 is looked up as "42".
        HashSet<String> read = common.notificationReadRecord().get();
        boolean opened = read != null && read.contains(String.valueOf(item.getNoticeId()));
        binding.ivItemSelect.setVisibility(opened ? View.GONE : View.VISIBLE);
        // The listener is looked up at tap time, not bind time, so a tap before
        // setOnItemClickListener does nothing.
        binding.getRoot().setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }
}
