/*
 * Butter Knife binding for PayActivity. The constructor finds five views by id and assigns them to
 * the activity's fields, failing if any is missing or of the wrong type. unbind nulls those
 * fields, then calls the base unbind.
 */
package com.jalterel.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.internal.Utils;

public class PayActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PayActivity target;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.activity_pay_price_tv, "field 'mPriceTv'", TextView.class);
    target.mAlipatBtn = Utils.findRequiredViewAsType(source, R.id.activity_pay_alipay_btn, "field 'mAlipatBtn'", ImageView.class);
    target.mWXPayBtn = Utils.findRequiredViewAsType(source, R.id.activity_pay_wxpay_btn, "field 'mWXPayBtn'", ImageView.class);
    target.mPayBtn = Utils.findRequiredViewAsType(source, R.id.activity_pay_ok_btn, "field 'mPayBtn'", TextView.class);
    target.mPayTeypeTv = Utils.findRequiredViewAsType(source, R.id.activity_pay_paytype_tv, "field 'mPayTeypeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPriceTv = null;
    target.mAlipatBtn = null;
    target.mWXPayBtn = null;
    target.mPayBtn = null;
    target.mPayTeypeTv = null;

    super.unbind();
  }
}
