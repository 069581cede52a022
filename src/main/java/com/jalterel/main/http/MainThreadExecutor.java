/*
 * A lazily created, synchronized singleton that posts each task to a Handler on the main Looper,
 * so request callbacks run on the UI thread in the order they were posted; execute returns at once
 * without waiting for the task.
 */
package com.jalterel.main.http;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the request callbacks on the main thread.
 */
public class MainThreadExecutor {

    private static MainThreadExecutor instance;
    private Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized MainThreadExecutor getInstance() {
        if (instance == null) {
            instance = new MainThreadExecutor();
        }
        return instance;
    }

    public void execute(Runnable task) {
        handler.post(task);
    }
}
