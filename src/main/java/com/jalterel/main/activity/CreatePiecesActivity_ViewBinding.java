/*
 * Adds this screen's company label, fee field and confirm button to the toolbar binding. The
 * constructor binds the toolbar views through super first, and each lookup fails if its id is
 * missing or has another view type. unbind clears these three fields and then calls super.unbind;
 * a second call throws IllegalStateException.
 */
package com.jalterel.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.internal.Utils;

public class CreatePiecesActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CreatePiecesActivity target;

  @UiThread
  public CreatePiecesActivity_ViewBinding(CreatePiecesActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mCompanyTv = Utils.findRequiredViewAsType(source, R.id.activity_create_pieces_company_tv, "field 'mCompanyTv'", TextView.class);
    target.mPirceEt = Utils.findRequiredViewAsType(source, R.id.activity_create_pieces_price_tv, "field 'mPirceEt'", EditText.class);
    target.mOkBtn = Utils.findRequiredViewAsType(source, R.id.activity_create_pieces_ok_btn, "field 'mOkBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    CreatePiecesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCompanyTv = null;
    target.mPirceEt = null;
    target.mOkBtn = null;

    super.unbind();
  }
}
