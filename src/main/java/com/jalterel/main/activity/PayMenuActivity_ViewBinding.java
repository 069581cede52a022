/*
 * Butter Knife binding for PayMenuActivity. The constructor finds four views by id and assigns
 * them to the activity's fields, throwing if any is missing or of the wrong type. unbind nulls
 * those fields before calling the base unbind.
 */
package com.jalterel.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.internal.Utils;

public class PayMenuActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PayMenuActivity target;

  @UiThread
  public PayMenuActivity_ViewBinding(PayMenuActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.activity_paymenu_price_tv, "field 'mPriceTv'", TextView.class);
    target.mExperiencetBtn = Utils.findRequiredViewAsType(source, R.id.activity_paymenu_experience_btn, "field 'mExperiencetBtn'", ImageView.class);
    target.mFormalBtn = Utils.findRequiredViewAsType(source, R.id.activity_paymenu_formal_btn, "field 'mFormalBtn'", ImageView.class);
    target.mPayBtn = Utils.findRequiredViewAsType(source, R.id.activity_paymenu_ok_btn, "field 'mPayBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    PayMenuActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPriceTv = null;
    target.mExperiencetBtn = null;
    target.mFormalBtn = null;
    target.mPayBtn = null;

    super.unbind();
  }
}
