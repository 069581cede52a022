/*
 * Binds SearchActivity's back button, search input and button, order list, refresh layout and
 * empty-result view from the layout, and clears them again. The constructor runs the base binding
 * first, then finds each view by id and casts it to the type of its field. unbind nulls the same
 * six fields and then calls the base unbind.
 */
package com.jalterel.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

public class SearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails if the layout has no view with the id or the view has another type. So
    // activity_search must contain all six views, including the BGARefreshLayout below.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.activity_ordersearch_back_btn, "field 'mBackBtn'", ImageView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.activity_ordersearch_search_et, "field 'mSearchEt'", EditText.class);
    target.mSearchBtn = Utils.findRequiredViewAsType(source, R.id.activity_ordersearch_search_btn, "field 'mSearchBtn'", TextView.class);
    target.mOrderListRv = Utils.findRequiredViewAsType(source, R.id.activity_ordersearch_rv, "field 'mOrderListRv'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.activity_ordersearch_refresh, "field 'mRefresh'", BGARefreshLayout.class);
    target.mNullView = Utils.findRequiredViewAsType(source, R.id.activity_ordersearch_null, "field 'mNullView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // The first unbind drops the target, so calling it again throws here instead of clearing
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mSearchEt = null;
    target.mSearchBtn = null;
    target.mOrderListRv = null;
    target.mRefresh = null;
    target.mNullView = null;

    // Subclass fields are cleared first, then the base class releases its own bindings.
    super.unbind();
  }
}
