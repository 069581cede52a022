/*
 * Fills SendPkgFragment's eight annotated view fields from its inflated layout and nulls them
 * again on unbind. The constructor looks up each id in the source view and casts it to the field's
 * type. Utils.findRequiredViewAsType throws if an id is missing or has the wrong type, and the
 * quoted field name is used in that error message. An instance can be unbound only once.
 */
package com.jalterel.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

public class SendPkgFragment_ViewBinding implements Unbinder {
  private SendPkgFragment target;

  @UiThread
  public SendPkgFragment_ViewBinding(SendPkgFragment target, View source) {
    this.target = target;

    target.mWeigBtn = Utils.findRequiredViewAsType(source, R.id.fragment_send_weigh_btn, "field 'mWeigBtn'", TextView.class);
    target.mPayBtn = Utils.findRequiredViewAsType(source, R.id.fragment_send_pay_btn, "field 'mPayBtn'", TextView.class);
    target.mFinishBtn = Utils.findRequiredViewAsType(source, R.id.fragment_send_finish_btn, "field 'mFinishBtn'", TextView.class);
    target.mPaidBtn = Utils.findRequiredViewAsType(source, R.id.fragment_send_paid_btn, "field 'mPaidBtn'", TextView.class);
    target.mTabTv = Utils.findRequiredViewAsType(source, R.id.fragment_send_tab_tv, "field 'mTabTv'", TextView.class);
    target.mSendListRv = Utils.findRequiredViewAsType(source, R.id.fragment_send_pkg_lv, "field 'mSendListRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_send_pkg_refresh, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mNullView = Utils.findRequiredViewAsType(source, R.id.fragment_send_pkg_null, "field 'mNullView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendPkgFragment target = this.target;
    // target is cleared before the fields, so a second unbind fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeigBtn = null;
    target.mPayBtn = null;
    target.mFinishBtn = null;
    target.mPaidBtn = null;
    target.mTabTv = null;
    target.mSendListRv = null;
    target.mRefreshLayout = null;
    target.mNullView = null;
  }
}
