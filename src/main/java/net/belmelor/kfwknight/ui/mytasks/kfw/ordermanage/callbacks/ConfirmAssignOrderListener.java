/*
 * ConfirmAssignOrderHandler calls this with true only on success, and false otherwise.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.callbacks;

/**
 *  确认派单结果后的通知
 */
public interface ConfirmAssignOrderListener {
    void onConfirmed(boolean confirmed);
}
