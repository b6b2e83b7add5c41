/*
 * Runs a queue of ActionTask steps one after another for a lifecycle owner, showing a wait dialog
 * while they run. start shows the dialog and executes the head task with a null input. runNext,
 * which tasks can reach through the manager passed to setActionManager, dequeues the next task and
 * hands it the previous result. When the queue empties, the dialog closes and onComplete fires;
 * showError closes the dialog and reports onError instead. Because the manager observes the
 * owner's lifecycle, the running task is asked to resume whenever the owner resumes.
 */
package net.belmelor.kfwknight.ui.orderaction;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.coding.base.dialog.BaseDialog;

import java.util.LinkedList;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.dialog.WaitDialog;
import net.belmelor.kfwknight.util.ValidationUtils;

public class ActionManager implements DefaultLifecycleObserver {

    public interface Callback {
        void onError(String errorCode, String errorMsg);
        void onComplete();
    }

    private final LinkedList<ActionEntry> actions = new LinkedList<>();

    private Callback callback = null;

    /**
     * The task most recently dequeued. It is null before start and after the queue drains, and
     * onResume looks only at this field.
     */
    private ActionEntry currentAction;

    private Context context;

    private BaseDialog waitDialog;

    /**
     * The context comes from the owner's type: an Activity or other Context is used directly, and
     * a Fragment gives its host activity. Any other owner leaves the context null, so the dialog
     * methods return early. Registering as an observer here is what lets onResume reach the
     * current task.
     */
    private ActionManager(LifecycleOwner lifecycleOwner) {
        if (lifecycleOwner instanceof Activity) {
            this.context = (Activity) lifecycleOwner;
        } else if (lifecycleOwner instanceof Fragment) {
            this.context = ((Fragment) lifecycleOwner).getActivity();
        } else if (lifecycleOwner instanceof Context) {
            this.context = (Context) lifecycleOwner;
        }
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    public static ActionManager create(LifecycleOwner lifecycleOwner) {
        return new ActionManager(lifecycleOwner);
    }

    public ActionManager addAction(String tag, ActionTask task) {
        ActionEntry entry = new ActionEntry(tag, task);
        entry.task.setActionManager(this);
        this.actions.add(entry);
        return this;
    }

    public ActionManager addActionByClass(ActionTask actionTask) {
        // The tag is the task's simple class name, so two tasks of the same class share a tag.
        return addAction(actionTask.getClass().getSimpleName(), actionTask);
    }

    public ActionManager prependAction(String tag, ActionTask task) {
        ActionEntry entry = new ActionEntry(tag, task);
        entry.task.setActionManager(this);
        // Inserting at the head makes this task the next one dequeued, ahead of everything already
        // queued.
        this.actions.addFirst(entry);
        return this;
    }

    public ActionManager prependActionByClass(ActionTask actionTask) {
        return prependAction(actionTask.getClass().getSimpleName(), actionTask);
    }

    /**
     * The previous task's result is passed unchanged as the next task's input. An empty queue
     * clears currentAction, so a later onResume resumes nothing.
     */
    void runNext(Object result) {
        if (!actions.isEmpty()) {
            this.currentAction = this.actions.remove();
        } else {
            this.currentAction = null;
        }
        if (this.currentAction != null) {
            this.currentAction.task.execute(result);
        } else {
            dismissWaitDialog();
            if (this.callback != null) {
                this.callback.onComplete();
            }
        }
    }

    public void dismissWaitDialog() {
        if (context == null) return;
        try {
            if (waitDialog != null) {
                waitDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showError(String errorCode, String errorMsg) {
        dismissWaitDialog();
        // 状态码=空 且 处于不可用状态
        if (ValidationUtils.isBlank(errorCode) && ValidationUtils.isContextInvalid(context)) {
            return;
        }
        if (this.callback != null) {
            this.callback.onError(errorCode, errorMsg);
        }
    }

    public ActionManager setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The dialog is built once, so msg takes effect only on that first call, with a default text
     * used when msg is empty. Later calls reuse the dialog and only update the progress label, and
     * only when progress is non-empty.
     */
    public void showWaitDialog(String msg, String progress) {
        if (context == null) return;
        if (this.waitDialog == null) {
            this.waitDialog = new WaitDialog.Builder(context)
                    .setMessage(TextUtils.isEmpty(msg) ? "处理中..." : msg)
                    .create();
        }
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
        if (waitDialog != null && !TextUtils.isEmpty(progress)) {
            View decor = waitDialog.getContentView();
            if (decor != null) {
                TextView tv = decor.findViewById(R.id.tv_progress);
                if (tv != null) {
                    tv.setText(progress);
                }
            }
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        if (this.currentAction != null) {
            this.currentAction.task.resume();
        }
    }

    /**
     * The first task receives null as its input, unlike later tasks, which receive the previous
     * task's result.
     */
    public void start() {
        showWaitDialog("", "");
        this.currentAction = this.actions.poll();
        if (this.currentAction != null) {
            this.currentAction.task.execute(null);
        } else {
            dismissWaitDialog();
            if (this.callback != null) {
                this.callback.onComplete();
            }
        }
    }

    /**
     * Pairs a task with its tag, which is either supplied by the caller or taken from the task's
     * simple class name.
     */
    public static class ActionEntry {
        String tag;
        ActionTask task;

        public ActionEntry(String tag, ActionTask task) {
            this.tag = tag;
            this.task = task;
        }
    }
}
