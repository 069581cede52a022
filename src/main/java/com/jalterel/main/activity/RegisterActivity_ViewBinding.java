/*
 * Binds RegisterActivity's three tab views from the inflated layout and clears them again. The
 * constructor looks up each view by id and casts it to TextView, after letting the base class bind
 * its own views. unbind nulls the same fields and then hands over to the base class.
 */
package com.jalterel.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.internal.Utils;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mServiceBtn = Utils.findRequiredViewAsType(source, R.id.activity_register_service_btn, "field 'mServiceBtn'", TextView.class);
    target.mProfessionalBtn = Utils.findRequiredViewAsType(source, R.id.activity_register_professional_btn, "field 'mProfessionalBtn'", TextView.class);
    target.mTabTv = Utils.findRequiredViewAsType(source, R.id.activity_register_tab_tv, "field 'mTabTv'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // The target is nulled on the first unbind, so a second call fails here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mServiceBtn = null;
    target.mProfessionalBtn = null;
    target.mTabTv = null;

    super.unbind();
  }
}
