/*
 * Runnable base that carries a fixed Priority, which the pool's queue reads to order waiting
 * tasks.
 */
package net.belmelor.kfwknight.executor;

public abstract class PriorityRunnable implements Runnable {
    private final Priority priority;

    public PriorityRunnable(Priority mPriority) {
        this.priority = mPriority;
    }

    public Priority getPriority() {
        return priority;
    }

}
