/*
 * Binds BaseActivity's five toolbar fields to views under a given root and clears them again in
 * unbind. The constructor looks up each view by id with findRequiredViewAsType, which fails if the
 * view is missing or has another type. unbind nulls the fields and drops the target, so a second
 * call throws IllegalStateException.
 */
package com.jalterel.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.mBackTv = Utils.findRequiredViewAsType(source, R.id.toolbar_back_btn, "field 'mBackTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitleTv'", TextView.class);
    target.mRightBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_right_imv, "field 'mRightBtn'", ImageView.class);
    target.mChildTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_child_title, "field 'mChildTitle'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // The target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackTv = null;
    target.mTitleTv = null;
    target.mRightBtn = null;
    target.mChildTitle = null;
    target.mTitleBar = null;
  }
}
