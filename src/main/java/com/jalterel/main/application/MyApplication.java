/*
 * Sets up the preference, image-loader and HTTP helpers from the application context in onCreate,
 * which Android runs before any activity, then reads the installed version code. Its public static
 * fields are shared across the process: a cached thread pool, deviceToken (null until something
 * sets it), channel (empty by default) and versionCode.
 */
package com.jalterel.main.application;

import android.app.Application;
import android.content.pm.PackageManager;

import com.jalterel.main.http.HttpManager;
import com.jalterel.main.util.ImageLoaderManager;
import com.jalterel.main.util.PreferenceHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sets up the shared helpers once per process and holds the app-wide values.
 */
public class MyApplication extends Application {

    public static ExecutorService executor = Executors.newCachedThreadPool();
    public static String deviceToken;
    public static String channel = "";
    public static int versionCode;

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceHelper.getInstance().init(this);
        ImageLoaderManager.getInstance().init(this);
        HttpManager.getInstance().setContext(this);
        try {
            // If the package lookup fails, the exception is printed and versionCode keeps its
            // default of 0.
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
