/*
 * Wires the pieces screen's four views into PiecesActivity and clears them again. The constructor
 * first runs the base binding, then looks up each view by its id in source. unbind nulls the same
 * four fields before handing over to the base unbind, so each binding can be unbound only once.
 */
package com.jalterel.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

public class PiecesActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PiecesActivity target;

  @UiThread
  public PiecesActivity_ViewBinding(PiecesActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mAddbtn = Utils.findRequiredViewAsType(source, R.id.activity_pieces_add_btn, "field 'mAddbtn'", TextView.class);
    target.mNoResultBtn = Utils.findRequiredViewAsType(source, R.id.activity_pieces_noresult_btn, "field 'mNoResultBtn'", LinearLayout.class);
    target.mPriceListRv = Utils.findRequiredViewAsType(source, R.id.activity_pieces_rv, "field 'mPriceListRv'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.activity_pieces_refresh, "field 'mRefresh'", BGARefreshLayout.class);
  }

  @Override
  public void unbind() {
    PiecesActivity target = this.target;
    // A second unbind finds target already null and stops here rather than clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddbtn = null;
    target.mNoResultBtn = null;
    target.mPriceListRv = null;
    target.mRefresh = null;

    super.unbind();
  }
}
