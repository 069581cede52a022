/*
 * Binds RechargeActivity's five views by id after the base binding, including the confirm button
 * and the package grid. unbind clears them before the base unbind runs.
 */
package com.jalterel.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.internal.Utils;

public class RechargeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RechargeActivity target;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.activity_recharge_name_tv, "field 'mNameTv'", TextView.class);
    target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.activity_recharge_money_tv, "field 'mMoneyTv'", TextView.class);
    target.mRechMoneyTv = Utils.findRequiredViewAsType(source, R.id.activity_recharge_rechmoney_tv, "field 'mRechMoneyTv'", TextView.class);
    // Same id that RechargeActivity.click switches on to start payment.
    target.mRechBtn = Utils.findRequiredViewAsType(source, R.id.activity_recharge_ok_ben, "field 'mRechBtn'", TextView.class);
    target.mRechItemRv = Utils.findRequiredViewAsType(source, R.id.activity_rech_item_rv, "field 'mRechItemRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // Throws on a second unbind, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mMoneyTv = null;
    target.mRechMoneyTv = null;
    target.mRechBtn = null;
    target.mRechItemRv = null;

    super.unbind();
  }
}
