/*
 * Connects PutFragment's view fields, including the NiceSpinner template picker and the company
 * grid RecyclerView, to the views of an inflated layout, and clears them again. The constructor
 * fills all sixteen fields from the source view; unbind nulls the same sixteen and works only once
 * per binding. Any field added to the fragment with @BindView needs a matching line in both
 * methods.
 */
package com.jalterel.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.angmarch.views.NiceSpinner;

public class PutFragment_ViewBinding implements Unbinder {
  private PutFragment target;

  @UiThread
  public PutFragment_ViewBinding(PutFragment target, View source) {
    this.target = target;

    target.mMsgModelSpinner = Utils.findRequiredViewAsType(source, R.id.fragment_put_msg_btn, "field 'mMsgModelSpinner'", NiceSpinner.class);
    target.mOrderNumEt = Utils.findRequiredViewAsType(source, R.id.fragment_put_ordernumber_et, "field 'mOrderNumEt'", EditText.class);
    target.mSaoBtn = Utils.findRequiredViewAsType(source, R.id.fragment_put_sao_btn, "field 'mSaoBtn'", LinearLayout.class);
    target.mOrderCodeTv = Utils.findRequiredViewAsType(source, R.id.fragment_put_orderno_tv, "field 'mOrderCodeTv'", TextView.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.fragment_put_phone_et, "field 'mPhoneEt'", EditText.class);
    target.mVoiceBtn = Utils.findRequiredViewAsType(source, R.id.fragment_put_voice_btn, "field 'mVoiceBtn'", ImageView.class);
    target.mRemindBtn = Utils.findRequiredViewAsType(source, R.id.fragment_put_remind_btn, "field 'mRemindBtn'", ImageView.class);
    target.mMsgTv = Utils.findRequiredViewAsType(source, R.id.fragment_put_msg_tv, "field 'mMsgTv'", TextView.class);
    target.mResetBtn = Utils.findRequiredViewAsType(source, R.id.fragment_put_reset_btn, "field 'mResetBtn'", TextView.class);
    target.mOKBtn = Utils.findRequiredViewAsType(source, R.id.fragment_put_ok_btn, "field 'mOKBtn'", TextView.class);
    target.mCompanyBtn = Utils.findRequiredViewAsType(source, R.id.fragment_put_company_btn, "field 'mCompanyBtn'", LinearLayout.class);
    target.mCompanyTv = Utils.findRequiredViewAsType(source, R.id.fragment_put_company_tv, "field 'mCompanyTv'", TextView.class);
    target.mCompanyImv = Utils.findRequiredViewAsType(source, R.id.fragment_put_company_img, "field 'mCompanyImv'", ImageView.class);
    target.mCompanyRv = Utils.findRequiredViewAsType(source, R.id.fragment_put_companylist_rv, "field 'mCompanyRv'", RecyclerView.class);
    target.mFloatView = Utils.findRequiredViewAsType(source, R.id.fragment_put_float_view, "field 'mFloatView'", TextView.class);
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.fragment_put_name_et, "field 'mNameEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PutFragment target = this.target;
    // Guards against a second unbind: after the first call target is null, so this throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the state reads as unbound even while the fields
    // below are being emptied.
    this.target = null;

    // Nulling every field drops the fragment's references to these views; after this, touching any
    // of them in PutFragment would hit null.
    target.mMsgModelSpinner = null;
    target.mOrderNumEt = null;
    target.mSaoBtn = null;
    target.mOrderCodeTv = null;
    target.mPhoneEt = null;
    target.mVoiceBtn = null;
    target.mRemindBtn = null;
    target.mMsgTv = null;
    target.mResetBtn = null;
    target.mOKBtn = null;
    target.mCompanyBtn = null;
    target.mCompanyTv = null;
    target.mCompanyImv = null;
    target.mCompanyRv = null;
    target.mFloatView = null;
    target.mNameEt = null;
  }
}
