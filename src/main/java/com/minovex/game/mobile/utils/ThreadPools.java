/*
 * Singleton holding three executors created once: an unbounded cached pool for general work, a
 * single thread that runs game tasks one at a time in submission order, and a fixed pool of 10
 * threads wrapped as an RxJava Scheduler for downloads. None is shut down in this class.
 */
package com.minovex.game.mobile.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * 业务中线程池统一走这里来
 */
public final class ThreadPools {

    public static final ThreadPools INSTANCE = new ThreadPools();

    public static ThreadPools getInstance() {
        return INSTANCE;
    }

    public final ExecutorService globalThreadPool = Executors.newCachedThreadPool();

    public final ExecutorService singleThreadForGame = Executors.newSingleThreadExecutor();

    public final Scheduler downloadOriginPicsScheduler = Schedulers.from(Executors.newFixedThreadPool(10));

    public Scheduler getDownloadOriginPicsScheduler() {
        return downloadOriginPicsScheduler;
    }

    public ExecutorService getGlobalThreadPool() {
        return globalThreadPool;
    }

    public ExecutorService getSingleThreadForGame() {
        return singleThreadForGame;
    }
}
