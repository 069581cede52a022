/*
 * Fills ServiceRegisterFragment's six annotated view fields (three inputs and three buttons) from
 * its inflated layout, and clears them on unbind. Each lookup throws if its id is absent or the
 * view has another type, and the quoted field name identifies the failing field in that error.
 * unbind nulls target first, so a second call throws instead of silently repeating.
 */
package com.jalterel.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ServiceRegisterFragment_ViewBinding implements Unbinder {
  private ServiceRegisterFragment target;

  @UiThread
  public ServiceRegisterFragment_ViewBinding(ServiceRegisterFragment target, View source) {
    this.target = target;

    // The fields are package-private in the fragment, which lets this class in the same package
    // assign them directly.
    target.mUserNameEt = Utils.findRequiredViewAsType(source, R.id.fragment_service_register_username_et, "field 'mUserNameEt'", EditText.class);
    target.mPwdNameEt = Utils.findRequiredViewAsType(source, R.id.fragment_service_register_pwd_et, "field 'mPwdNameEt'", EditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.fragment_service_register_code_et, "field 'mCodeEt'", EditText.class);
    target.mCodeBtn = Utils.findRequiredViewAsType(source, R.id.fragment_service_register_code_btn, "field 'mCodeBtn'", TextView.class);
    target.mClearBtn = Utils.findRequiredViewAsType(source, R.id.fragment_service_register_clear_btn, "field 'mClearBtn'", ImageView.class);
    target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.fragment_service_register_next_btn, "field 'mNextBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceRegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserNameEt = null;
    target.mPwdNameEt = null;
    target.mCodeEt = null;
    target.mCodeBtn = null;
    target.mClearBtn = null;
    target.mNextBtn = null;
  }
}
