package com.jalterel.main.activity;

import android.os.Bundle;

import app.small.elephant.R;

import com.jalterel.main.util.StageNavigator;

/**
 * The launcher: opens the screen that the stored session calls for.
 */
public class LaunchActivity extends BaseActivity {

    @Override
    protected void onInit(final Bundle savedInstanceState) {
        StageNavigator.routeOnLaunch(this);
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch;
    }
}
