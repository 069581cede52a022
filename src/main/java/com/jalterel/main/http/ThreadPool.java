package com.jalterel.main.http;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the request callbacks on the main thread.
 */
public class ThreadPool {

    private static ThreadPool instance;
    private Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized ThreadPool getInstance() {
        if (instance == null) {
            instance = new ThreadPool();
        }
        return instance;
    }

    public void execute(Runnable task) {
        handler.post(task);
    }
}
