/*
 * Butter Knife binding for OrderListActivity. The constructor looks up four views in source by id
 * and assigns them to the activity's fields; a view that is missing or of the wrong type makes
 * findRequiredViewAsType throw. unbind clears those fields and then lets the base binding clear
 * its own.
 */
package com.jalterel.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import app.small.elephant.R;

import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

public class OrderListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderListActivity target;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    // The base binding runs first, so its views are bound before this class adds the list-specific
    // ones.
    super(target, source);

    this.target = target;

    target.mTabRv = Utils.findRequiredViewAsType(source, R.id.activity_orderlist_tab_rv, "field 'mTabRv'", RecyclerView.class);
    target.mOrderListRv = Utils.findRequiredViewAsType(source, R.id.activity_orderlist_order_rv, "field 'mOrderListRv'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.activity_orderlist_refresh, "field 'mRefresh'", BGARefreshLayout.class);
    target.mNullView = Utils.findRequiredViewAsType(source, R.id.activity_orderlist_null, "field 'mNullView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderListActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabRv = null;
    target.mOrderListRv = null;
    target.mRefresh = null;
    target.mNullView = null;

    // Runs after this class's fields are cleared, the reverse order of the constructor.
    super.unbind();
  }
}
