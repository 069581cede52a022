/*
 * Connects ProfessionalFragment's view fields to the views of an inflated layout and later clears
 * them. The constructor fills every field from the source view; unbind empties the same fields and
 * can run only once.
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

public class ProfessionalFragment_ViewBinding implements Unbinder {
  private ProfessionalFragment target;

  @UiThread
  public ProfessionalFragment_ViewBinding(ProfessionalFragment target, View source) {
    this.target = target;

    target.mUserNameEt = Utils.findRequiredViewAsType(source, R.id.fragment_professional_register_username_et, "field 'mUserNameEt'", EditText.class);
    target.mPwdNameEt = Utils.findRequiredViewAsType(source, R.id.fragment_professional_register_pwd_et, "field 'mPwdNameEt'", EditText.class);
    target.mContractEt = Utils.findRequiredViewAsType(source, R.id.fragment_professional_register_contract_et, "field 'mContractEt'", EditText.class);
    target.mCardEt = Utils.findRequiredViewAsType(source, R.id.fragment_professional_register_card_et, "field 'mCardEt'", EditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.fragment_professional_register_code_et, "field 'mCodeEt'", EditText.class);
    target.mCodeBtn = Utils.findRequiredViewAsType(source, R.id.fragment_professional_register_code_btn, "field 'mCodeBtn'", TextView.class);
    target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.fragment_professional_register_next_btn, "field 'mNextBtn'", TextView.class);
    target.mClearBtn = Utils.findRequiredViewAsType(source, R.id.fragment_professional_register_clear_btn, "field 'mClearBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfessionalFragment target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the state already reads as unbound while the fields below are
    // being emptied.
    this.target = null;

    // Nulling each field means the fragment keeps no reference to these views once they are
    // unbound.
    target.mUserNameEt = null;
    target.mPwdNameEt = null;
    target.mContractEt = null;
    target.mCardEt = null;
    target.mCodeEt = null;
    target.mCodeBtn = null;
    target.mNextBtn = null;
    target.mClearBtn = null;
  }
}
