/*
 * Review screen that supplies only its title and layout to BaseActivity, with no setup of its own.
 */
package com.jalterel.main.activity;

import android.os.Bundle;

import app.small.elephant.R;

public class ReviewActivity extends BaseActivity {

    @Override
    protected void onInit(final Bundle savedInstanceState) {

    }

    @Override
    protected String getTitleText() {
        return "审核";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_review;
    }
}
