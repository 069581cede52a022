/*
 * Attaches IncomeActivity's three views to its fields after the base binding has attached the
 * shared ones. unbind clears them and the target reference. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.jalterel.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.internal.Utils;

public class IncomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private IncomeActivity target;

  @UiThread
  public IncomeActivity_ViewBinding(IncomeActivity target, View source) {
    super(target, source);
    this.target = target;

    target.mLastMonthTv = Utils.findRequiredViewAsType(source, R.id.activity_income_lastmonth_tv, "field 'mLastMonthTv'", TextView.class);
    target.mCashBtn = Utils.findRequiredViewAsType(source, R.id.activity_income_cash_btn, "field 'mCashBtn'", TextView.class);
    target.mThisMonthTv = Utils.findRequiredViewAsType(source, R.id.activity_income_thismonth_tv, "field 'mThisMonthTv'", TextView.class);
  }

  @Override
  public void unbind() {
    IncomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets a repeated unbind be detected by the check above.
    this.target = null;

    target.mLastMonthTv = null;
    target.mCashBtn = null;
    target.mThisMonthTv = null;

    super.unbind();
  }
}
