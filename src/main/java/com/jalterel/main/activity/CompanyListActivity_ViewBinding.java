/*
 * Adds this screen's RecyclerView and refresh layout to the toolbar binding. The super constructor
 * binds the toolbar first. unbind clears these two fields before calling super.unbind, so a
 * repeated unbind throws here before the toolbar fields are touched.
 */
package com.jalterel.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.small.elephant.R;

import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

public class CompanyListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CompanyListActivity target;

  @UiThread
  public CompanyListActivity_ViewBinding(CompanyListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mCompanyListRv = Utils.findRequiredViewAsType(source, R.id.activity_choose_company_msg_list, "field 'mCompanyListRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_choose_company_refresh, "field 'mRefreshLayout'", BGARefreshLayout.class);
  }

  @Override
  public void unbind() {
    CompanyListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCompanyListRv = null;
    target.mRefreshLayout = null;

    super.unbind();
  }
}
