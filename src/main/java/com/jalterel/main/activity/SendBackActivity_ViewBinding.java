/*
 * Connects SendBackActivity's view fields to the views in its layout and later releases them. The
 * constructor first lets the BaseActivity binding run. It then looks up each id under source and
 * casts the view to the field's type through ButterKnife's Utils, which fails if a view is absent
 * or has another type. unbind undoes this: it nulls each field and then calls the base unbind.
 */
package com.jalterel.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.internal.Utils;

public class SendBackActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SendBackActivity target;

  @UiThread
  public SendBackActivity_ViewBinding(SendBackActivity target, View source) {
    super(target, source);

    this.target = target;

    // The quoted field name appears only in the failure message when this lookup fails.
    target.mCreateTimeTv = Utils.findRequiredViewAsType(source, R.id.activity_sendback_createtime_tv, "field 'mCreateTimeTv'", TextView.class);
    target.mPutTypeTv = Utils.findRequiredViewAsType(source, R.id.activity_sendback_puttype_tv, "field 'mPutTypeTv'", TextView.class);
    target.mOrderCodeTv = Utils.findRequiredViewAsType(source, R.id.activity_sendback_ordercode_tv, "field 'mOrderCodeTv'", TextView.class);
    target.mOrderCompanyTv = Utils.findRequiredViewAsType(source, R.id.activity_sendback_ordercompany_tv, "field 'mOrderCompanyTv'", TextView.class);
    target.mGetNameTv = Utils.findRequiredViewAsType(source, R.id.activity_sendback_getname_tv, "field 'mGetNameTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.activity_sendback_phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mReasonRv = Utils.findRequiredViewAsType(source, R.id.activity_sendback_reason_rv, "field 'mReasonRv'", RecyclerView.class);
    target.mReasonEt = Utils.findRequiredViewAsType(source, R.id.activity_sendback_reason_tv, "field 'mReasonEt'", EditText.class);
    target.mOKBtn = Utils.findRequiredViewAsType(source, R.id.activity_sendback_ok_btn, "field 'mOKBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    SendBackActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCreateTimeTv = null;
    target.mPutTypeTv = null;
    target.mOrderCodeTv = null;
    target.mOrderCompanyTv = null;
    target.mGetNameTv = null;
    target.mPhoneTv = null;
    target.mReasonRv = null;
    target.mReasonEt = null;
    target.mOKBtn = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
