/*
 * Butter Knife binding for PayHistoryActivity. The constructor looks up three views by id and
 * assigns them to the activity's fields, throwing if one is missing or of the wrong type. unbind
 * nulls them and then calls the base unbind.
 */
package com.jalterel.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import app.small.elephant.R;

import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

public class PayHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PayHistoryActivity target;

  @UiThread
  public PayHistoryActivity_ViewBinding(PayHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRechListRv = Utils.findRequiredViewAsType(source, R.id.activity_pay_history_msg_list, "field 'mRechListRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_pay_history_refresh, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mNullView = Utils.findRequiredViewAsType(source, R.id.activity_pay_history_null, "field 'mNullView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PayHistoryActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRechListRv = null;
    target.mRefreshLayout = null;
    target.mNullView = null;

    super.unbind();
  }
}
