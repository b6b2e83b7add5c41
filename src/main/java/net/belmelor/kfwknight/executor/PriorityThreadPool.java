/*
 * Lazily built process-wide singleton holding one PriorityThreadPoolExecutor, whose
 * background-priority threads take tasks from a priority queue; callers reach it through
 * getInstance().getExecutor().
 */
package net.belmelor.kfwknight.executor;

import android.os.Process;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PriorityThreadPool {
    private static volatile PriorityThreadPool instance;

    public static final int PROCESSOR_COUNT
            = Runtime.getRuntime().availableProcessors();

    int keepAliveTime = 1;
    TimeUnit timeUnit = TimeUnit.SECONDS;
    PriorityBlockingQueue<Runnable> priorityQueue = new PriorityBlockingQueue<>();
    BlockingQueue<Runnable> linkedQueue = new LinkedBlockingQueue<>();
    private final PriorityThreadPoolExecutor executor;

    private PriorityThreadPool() {
        PriorityThreadFactory factory = new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND);
        // Core size is the CPU count and the cap is twice that, so 4 cores give 4 and 8; the
        // priority queue is unbounded, so tasks beyond the busy threads wait in it by priority,
        // and the one-second keep-alive only ends threads above the core count.
        executor = new PriorityThreadPoolExecutor(PROCESSOR_COUNT, PROCESSOR_COUNT * 2, keepAliveTime, timeUnit, priorityQueue, factory);
    }

    public static PriorityThreadPool getInstance() {
        // Double-checked locking; the volatile field makes the built pool visible to threads that
        // skip the lock.
        if (instance == null) {
            synchronized (PriorityThreadPool.class) {
                if (instance == null) {
                    instance = new PriorityThreadPool();
                }
            }
        }
        return instance;
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }
}
