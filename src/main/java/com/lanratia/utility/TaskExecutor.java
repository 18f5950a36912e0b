/*
 * Lazily creates one process-wide thread pool and passes submitted Runnables to it. getInstance
 * uses double-checked locking on a volatile field, so only one instance is built even when it is
 * first called from several threads at once.
 */
package com.lanratia.utility;

import android.annotation.SuppressLint;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    // 使用volatile保证单例的可见性
    private static volatile TaskExecutor instance = null;
    /**
     * Because the work queue is unbounded, the pool does not grow past these core threads. Extra
     * tasks wait in the queue, so the maximum of 8 is not reached.
     */
    private static final int CORE_POOL_SIZE = 5; // 核心线程数
    private static final int MAX_POOL_SIZE = 8; // 最大线程数
    /**
     * Keep-alive applies only to threads above the core size, which this pool does not create.
     */
    private static final int KEEP_ALIVE_SECONDS = 0; // 线程存活时间（秒）
    private ThreadPoolExecutor executor = null;

    @SuppressLint("NewApi")
    private TaskExecutor() {
        // executor is still null whenever the constructor runs, so the pool is created exactly
        // once per instance.
        if (executor == null) {
            BlockingQueue<Runnable> workQueue = new LinkedBlockingDeque<>();
            executor = new ThreadPoolExecutor(
                    CORE_POOL_SIZE,
                    MAX_POOL_SIZE,
                    KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                    workQueue);
        }
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * 提交任务到线程池执行
     *
     * @param command 要执行的任务
     */
    public final void execute(Runnable command) {
        executor.execute(command);
    }

    /**
     * 关闭线程池，已提交的任务继续执行，不再接受新任务
     */
    private void shutdown() {
        executor.shutdown();
    }

}
