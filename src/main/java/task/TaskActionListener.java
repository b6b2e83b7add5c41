/*
 * Single-method callback receiving an OrderActionEvent, implementable as a lambda.
 */
package task;

import net.belmelor.kfwknight.ui.mytasks.kfw.OrderActionEvent;

public interface TaskActionListener {
    void onTaskAction(OrderActionEvent event);
}
