package net.belmelor.kfwknight.ui.mytasks.kfw;

/**
 * Order counts of the task tabs, posted when a task list page arrives with the server's counters:
 * ccnt cancelled, wcnt waiting to be fetched, dcnt in arrears, jcnt being delivered, ucnt the
 * fifth counter, shown on the done tab.
 */
public class TaskCountEvent {
    public final int cancelCount;
    public final int fetchCount;
    public final int arrearCount;
    public final int deliveryCount;
    public final int doneCount;
    /** Orders still to be fetched. */
    public final int pendingCount;
    /** Orders on the way. */
    public final int ongoingCount;

    public TaskCountEvent(int ccnt, int wcnt, int dcnt, int jcnt, int ucnt) {
        this.cancelCount = ccnt;
        this.fetchCount = wcnt;
        this.arrearCount = dcnt;
        this.deliveryCount = jcnt;
        this.doneCount = ucnt;
        this.pendingCount = wcnt;
        this.ongoingCount = jcnt;
    }
}
