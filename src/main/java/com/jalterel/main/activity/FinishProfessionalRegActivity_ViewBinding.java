/*
 * Attaches the views of FinishProfessionalRegActivity's layout to its fields and detaches them
 * again. The constructor first lets the base binding attach the shared views. It then looks up
 * each id in source as a required view of the stated type. unbind clears the same fields and may
 * run only once: a second call finds target null and throws IllegalStateException.
 */
package com.jalterel.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.internal.Utils;

import org.angmarch.views.NiceSpinner;

public class FinishProfessionalRegActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FinishProfessionalRegActivity target;

  @UiThread
  public FinishProfessionalRegActivity_ViewBinding(FinishProfessionalRegActivity target,
      View source) {
    super(target, source);
    // Kept so unbind can reach the fields; setting it to null is what marks the binding as
    // cleared.
    this.target = target;

    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.activity_finish_professional_name_et, "field 'mNameEt'", EditText.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.activity_finish_professional_phone_et, "field 'mPhoneEt'", EditText.class);
    target.mLocationBtn = Utils.findRequiredViewAsType(source, R.id.activity_finish_professional_location_et, "field 'mLocationBtn'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.activity_finish_professional_address_et, "field 'mAddressTv'", EditText.class);
    target.mMsgModelTv = Utils.findRequiredViewAsType(source, R.id.activity_finish_professional_msgmodel_tv, "field 'mMsgModelTv'", TextView.class);
    target.mOKBtn = Utils.findRequiredViewAsType(source, R.id.activity_finish_professional_ok_btn, "field 'mOKBtn'", TextView.class);
    target.mMsgModelSpinner = Utils.findRequiredViewAsType(source, R.id.ctivity_finish_professional_spinner, "field 'mMsgModelSpinner'", NiceSpinner.class);
  }

  @Override
  public void unbind() {
    FinishProfessionalRegActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameEt = null;
    target.mPhoneEt = null;
    target.mLocationBtn = null;
    target.mAddressTv = null;
    target.mMsgModelTv = null;
    target.mOKBtn = null;
    target.mMsgModelSpinner = null;

    // The base binding is released last, after this class's own fields are cleared.
    super.unbind();
  }
}
