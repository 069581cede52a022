/*
 * Connects PkgDetailActivity's seventeen TextViews to the views of its layout and releases them
 * again. The constructor runs the base binding first, then looks up each view by id in source and
 * stores it in the matching target field. unbind nulls every one of those fields before calling
 * the base unbind, and refuses to run a second time.
 */
package com.jalterel.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.internal.Utils;

public class PkgDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as spent.
   */
  private PkgDetailActivity target;

  @UiThread
  public PkgDetailActivity_ViewBinding(PkgDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
    // is not a TextView. A layout edit that drops one of these ids therefore fails at bind time,
    // not on a later setText.
    target.mOrderTimeTv = Utils.findRequiredViewAsType(source, R.id.activity_weigh_order_time_tv, "field 'mOrderTimeTv'", TextView.class);
    target.mSendPhoneNumberTv = Utils.findRequiredViewAsType(source, R.id.activity_weigh_send_phone_number_tv, "field 'mSendPhoneNumberTv'", TextView.class);
    target.mPkgTypeTv = Utils.findRequiredViewAsType(source, R.id.activity_weigh_pkg_type_tv, "field 'mPkgTypeTv'", TextView.class);
    target.mSendNameTv = Utils.findRequiredViewAsType(source, R.id.activity_weigh_send_name, "field 'mSendNameTv'", TextView.class);
    target.mSendAddressTv = Utils.findRequiredViewAsType(source, R.id.activity_weigh_send_address_tv, "field 'mSendAddressTv'", TextView.class);
    target.mGetNameTv = Utils.findRequiredViewAsType(source, R.id.activity_weigh_get_name_tv, "field 'mGetNameTv'", TextView.class);
    target.mGetPhoneNumberTv = Utils.findRequiredViewAsType(source, R.id.activity_weigh_get_phone_tv, "field 'mGetPhoneNumberTv'", TextView.class);
    target.mGetAddressTv = Utils.findRequiredViewAsType(source, R.id.activity_weigh_get_address_tv, "field 'mGetAddressTv'", TextView.class);
    target.mPkgContent = Utils.findRequiredViewAsType(source, R.id.activity_weigh_pkg_content_tv, "field 'mPkgContent'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.activity_weigh_price_tv, "field 'mPriceTv'", TextView.class);
    target.mPayTypeTv = Utils.findRequiredViewAsType(source, R.id.activity_weigh_pay_type_tv, "field 'mPayTypeTv'", TextView.class);
    target.mWeighTv = Utils.findRequiredViewAsType(source, R.id.activity_weigh_pkg_weigh_tv, "field 'mWeighTv'", TextView.class);
    target.mPkgNumberTv = Utils.findRequiredViewAsType(source, R.id.activity_weigh_pkg_number_tv, "field 'mPkgNumberTv'", TextView.class);
    target.mSendTypeTv = Utils.findRequiredViewAsType(source, R.id.activity_weigh_send_type_tv, "field 'mSendTypeTv'", TextView.class);
    target.mStartBtn = Utils.findRequiredViewAsType(source, R.id.activity_weigh_start_btn, "field 'mStartBtn'", TextView.class);
    target.mStart0Btn = Utils.findRequiredViewAsType(source, R.id.activity_weigh_start0_btn, "field 'mStart0Btn'", TextView.class);
    // Bound last although declared second in the activity. Order is irrelevant, since each lookup
    // is independent.
    target.mOrderNumberTv = Utils.findRequiredViewAsType(source, R.id.activity_weigh_order_number_tv, "field 'mOrderNumberTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PkgDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderTimeTv = null;
    target.mSendPhoneNumberTv = null;
    target.mPkgTypeTv = null;
    target.mSendNameTv = null;
    target.mSendAddressTv = null;
    target.mGetNameTv = null;
    target.mGetPhoneNumberTv = null;
    target.mGetAddressTv = null;
    target.mPkgContent = null;
    target.mPriceTv = null;
    target.mPayTypeTv = null;
    target.mWeighTv = null;
    target.mPkgNumberTv = null;
    target.mSendTypeTv = null;
    target.mStartBtn = null;
    target.mStart0Btn = null;
    target.mOrderNumberTv = null;

    // Base fields are released only after this class's own, the reverse of the constructor's
    // base-first order.
    super.unbind();
  }
}
