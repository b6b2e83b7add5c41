/*
 * Thread pool that orders waiting work by Priority: submit wraps each PriorityRunnable in a
 * comparable future and passes it to execute, and the PriorityBlockingQueue given to the
 * constructor then gives the highest-priority future to the next free thread.
 */
package net.belmelor.kfwknight.executor;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 按任务优先级执行的线程池：submit时把PriorityRunnable包装成可比较优先级的PriorityFuture
 */
public class PriorityThreadPoolExecutor extends ThreadPoolExecutor {

    public PriorityThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, PriorityBlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    @Override
    public Future<?> submit(Runnable task) {
        // The cast throws ClassCastException for any Runnable that is not a PriorityRunnable, and
        // the returned future's result is always null.
        PriorityFuture priorityFuture = new PriorityFuture((PriorityRunnable) task);
        execute(priorityFuture);
        return priorityFuture;
    }

    private static final class PriorityFuture extends FutureTask<PriorityRunnable>
            implements Comparable<PriorityFuture> {

        private final PriorityRunnable task;

        public PriorityFuture(PriorityRunnable runnable) {
            super(runnable, null);
            this.task = runnable;
        }

        @Override
        public int compareTo(PriorityFuture another) {
            Priority me = task.getPriority();
            Priority other = another.task.getPriority();
            // The reversed ordinal difference puts higher priority first: me LOW (0) against other
            // HIGH (2) gives 2, so this task sorts after the other; equal priorities give 0, and
            // the queue sets no order between them.
            return other.ordinal() - me.ordinal();
        }

    }

}
