package com.jalterel.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import app.small.elephant.R;

import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/**
 * Attaches IncomeListActivity's list, refresh layout and empty view to its fields after the base
 * binding runs. unbind clears them, then releases the base binding. A second call throws
 * IllegalStateException.
 */
public class IncomeListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private IncomeListActivity target;

  @UiThread
  public IncomeListActivity_ViewBinding(IncomeListActivity target, View source) {
    super(target, source);
    this.target = target;

    target.mIncomeRv = Utils.findRequiredViewAsType(source, R.id.activity_incomelist_rv, "field 'mIncomeRv'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.activity_incomelist_refresh, "field 'mRefresh'", BGARefreshLayout.class);
    target.mNullView = Utils.findRequiredViewAsType(source, R.id.activity_incomelist_null, "field 'mNullView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IncomeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields lets a repeated unbind fail at the check above.
    this.target = null;

    target.mIncomeRv = null;
    target.mRefresh = null;
    target.mNullView = null;

    super.unbind();
  }
}
