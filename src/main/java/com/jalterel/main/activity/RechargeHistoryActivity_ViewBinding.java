/*
 * Binds RechargeHistoryActivity's list, refresh layout and empty view by id after the base
 * binding. unbind nulls them before the base unbind and can run only once.
 */
package com.jalterel.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import app.small.elephant.R;

import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

public class RechargeHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RechargeHistoryActivity target;

  @UiThread
  public RechargeHistoryActivity_ViewBinding(RechargeHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRechListRv = Utils.findRequiredViewAsType(source, R.id.activity_rech_history_msg_list, "field 'mRechListRv'", RecyclerView.class);
    // Must be a BGARefreshLayout in the layout file, or the typed lookup fails when the screen
    // binds.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_rech_history_refresh, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mNullView = Utils.findRequiredViewAsType(source, R.id.activity_rech_history_null, "field 'mNullView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RechargeHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRechListRv = null;
    target.mRefreshLayout = null;
    target.mNullView = null;

    super.unbind();
  }
}
