/*
 * Thread factory that wraps each task so that the new thread lowers its own Android scheduling
 * priority before the task runs.
 */
package net.belmelor.kfwknight.executor;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * 线程工厂，为创建的线程设置优先级
 */
public class PriorityThreadFactory implements ThreadFactory {

    private final int priority;

    public PriorityThreadFactory(int priority) {
        this.priority = priority;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        // 如果操作过程发生异常，不要崩溃
        Runnable wrapperRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // 设置优先级
                    Process.setThreadPriority(priority);
                    runnable.run();
                } catch (Exception e) {
                }

            }
        };
        return new Thread(wrapperRunnable);
    }
}
