/*
 * Binds WeighActivity's seven view fields to its layout after the base binding runs. Each id is
 * looked up under source and cast to its declared type, and ButterKnife's Utils fails on a missing
 * or mismatched view. unbind clears target first, so a second call throws. It then nulls the
 * fields and releases the base binding last.
 */
package com.jalterel.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.internal.Utils;

public class WeighActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WeighActivity target;

  @UiThread
  public WeighActivity_ViewBinding(WeighActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mWeighEt = Utils.findRequiredViewAsType(source, R.id.activity_start_weigh_et, "field 'mWeighEt'", EditText.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.activity_start_weigh_price_tv, "field 'mPriceTv'", TextView.class);
    target.mXXPriceTv = Utils.findRequiredViewAsType(source, R.id.activity_start_weigh_xxprice_tv, "field 'mXXPriceTv'", TextView.class);
    target.mPayBtn = Utils.findRequiredViewAsType(source, R.id.activity_start_weigh_pay_btn, "field 'mPayBtn'", TextView.class);
    target.mPay2Btn = Utils.findRequiredViewAsType(source, R.id.activity_start_weigh_pay1_btn, "field 'mPay2Btn'", TextView.class);
    target.mVIPTv = Utils.findRequiredViewAsType(source, R.id.activity_start_weigh_vip_tv, "field 'mVIPTv'", TextView.class);
    // This id is cast to LinearLayout, so the layout must declare a compatible view; it is the
    // view WeighActivity hides for members.
    target.mVIPPrice = Utils.findRequiredViewAsType(source, R.id.activity_start_weigh_vipprice_tv, "field 'mVIPPrice'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WeighActivity target = this.target;
    // Because target is nulled before the fields, a repeat call is stopped here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeighEt = null;
    target.mPriceTv = null;
    target.mXXPriceTv = null;
    target.mPayBtn = null;
    target.mPay2Btn = null;
    target.mVIPTv = null;
    target.mVIPPrice = null;

    super.unbind();
  }
}
