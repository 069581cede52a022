/*
 * Binds ResetPwdActivity's phone, code and password inputs and its two buttons from the layout,
 * and releases them again. The constructor first lets the base class bind its own views, then
 * finds each view by id, casting to the type its field declares. unbind reverses this and then
 * calls the base unbind.
 */
package com.jalterel.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.internal.Utils;

public class ResetPwdActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ResetPwdActivity target;

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.activity_resetpwd_username_et, "field 'mPhoneEt'", EditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.activity_resetpwd_code_et, "field 'mCodeEt'", EditText.class);
    target.mGetCodeBtn = Utils.findRequiredViewAsType(source, R.id.activity_resetpwd_code_btn, "field 'mGetCodeBtn'", TextView.class);
    // Bound as TextView to match the field's type, so the password input is read only through the
    // TextView API.
    target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.activity_resetpwd_pwd_et, "field 'mPwdEt'", TextView.class);
    target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.activity_resetpwd_next_btn, "field 'mNextBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    ResetPwdActivity target = this.target;
    // The target reference is dropped on the first call. A repeat unbind throws here instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEt = null;
    target.mCodeEt = null;
    target.mGetCodeBtn = null;
    target.mPwdEt = null;
    target.mNextBtn = null;

    // The subclass fields are cleared before the base-class bindings are released.
    super.unbind();
  }
}
