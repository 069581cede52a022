/*
 * Attaches the views of FinishServiceRegActivity's layout to its fields and detaches them again.
 * The constructor lets the base binding attach shared views first, then looks up each id in source
 * as a required view of the stated type. unbind clears those fields and throws
 * IllegalStateException if called a second time.
 */
package com.jalterel.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.internal.Utils;

public class FinishServiceRegActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FinishServiceRegActivity target;

  @UiThread
  public FinishServiceRegActivity_ViewBinding(FinishServiceRegActivity target, View source) {
    super(target, source);
    // Kept so unbind can reach the fields; nulling it marks the binding as cleared.
    this.target = target;

    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.activity_finish_register_name_tv, "field 'mUserNameTv'", EditText.class);
    target.mUserCardTv = Utils.findRequiredViewAsType(source, R.id.activity_finish_register_card_tv, "field 'mUserCardTv'", EditText.class);
    target.mLocationBtn = Utils.findRequiredViewAsType(source, R.id.activity_finish_register_location_tv, "field 'mLocationBtn'", TextView.class);
    target.mAddressEt = Utils.findRequiredViewAsType(source, R.id.activity_finish_service_address_et, "field 'mAddressEt'", TextView.class);
    target.mOKBtn = Utils.findRequiredViewAsType(source, R.id.activity_finish_register_ok_btn, "field 'mOKBtn'", TextView.class);
    target.mShopNameTv = Utils.findRequiredViewAsType(source, R.id.activity_finish_register_shopname_tv, "field 'mShopNameTv'", EditText.class);
  }

  @Override
  public void unbind() {
    FinishServiceRegActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserNameTv = null;
    target.mUserCardTv = null;
    target.mLocationBtn = null;
    target.mAddressEt = null;
    target.mOKBtn = null;
    target.mShopNameTv = null;

    // The base binding is released after this class's own fields.
    super.unbind();
  }
}
