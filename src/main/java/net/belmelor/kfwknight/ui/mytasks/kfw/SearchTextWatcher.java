/*
 * Debounces a tab's search box. Each edit cancels pending handler work, then either schedules a
 * SearchRunnable after 600 ms or, for blank input, restores the tab at once through fillTab. The
 * result is that only the last key typed within the delay is searched.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import net.belmelor.kfwknight.ui.impl.SimpleTextWatcher;

class SearchTextWatcher extends SimpleTextWatcher {
    final MyTasksAdapter adapter;
    final EditText text;
    final MyTaskOrderAdapter taskAdapter;

    SearchTextWatcher(MyTasksAdapter adapter, EditText input, MyTaskOrderAdapter taskAdapter) {
        this.adapter = adapter;
        this.text = input;
        this.taskAdapter = taskAdapter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        //移除上一次延时任务
        adapter.handler.removeCallbacksAndMessages(null);
        // Trimmed, so input of only spaces counts as empty and restores the full tab.
        String key = text.getText().toString().trim();
        if (!TextUtils.isEmpty(key)) {
            //开启延时任务，过0.6秒开始查询
            adapter.handler.postDelayed(new SearchRunnable(this, key), 600L);
        } else {
            adapter.fillTab(taskAdapter);
        }
    }
}
