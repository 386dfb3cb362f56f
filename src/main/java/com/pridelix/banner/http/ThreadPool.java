/*
 * Runs submitted tasks on one lazily created, process-wide ThreadPoolExecutor. The pool is sized
 * from the CPU count and feeds from an unbounded shared queue.
 */
package com.pridelix.banner.http;

import android.util.Log;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool {

    private ThreadPoolExecutor executor;
    private static ThreadPool instance;
    private ThreadPool() {
        Log.e("lake", "cpu核心数=" + cpuCount);
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 60, TimeUnit.SECONDS, workQueue);
        //允许核心线程超时销毁
        executor.allowCoreThreadTimeOut(true);
        Executors.newSingleThreadExecutor();
    }



    private final static int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Clamps cpuCount − 1 to the range 2..4. For example, 8 CPUs gives 4 and 1 CPU gives 2.
     */
    private final static int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
    /**
     * With 8 CPUs this is 17, but the queue has no bound, so once core threads are busy tasks wait
     * in it instead of starting extra threads.
     */
    private final static int maximumPoolSize = cpuCount * 2 + 1;
    private final static BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();

    private static Object lock=new Object();
    public synchronized static ThreadPool getInstance() {
        if (instance == null) {
            synchronized (lock){
                if (instance == null) {
                    instance = new ThreadPool();
                }
            }
        }
        return instance;
    }

    static {
        new HashMap<>();
    }


    /**
     * 外界使用这个 execute（）来使用多线程
     *
     * @param runnable 要执行的任务
     */
    public void execute(Runnable runnable) {
        // submit wraps the task in a Future that is discarded here, so an exception thrown by the
        // task stays in that Future.
        executor.submit(runnable);
    }
}
