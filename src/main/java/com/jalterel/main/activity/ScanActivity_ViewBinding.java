/*
 * Binds ScanActivity's scanner view, order number text, OK button and voice button from the
 * layout, and clears them again. The constructor calls the base binding first, then finds each
 * view by id and casts it to its field's type. unbind nulls these fields and then runs the base
 * unbind.
 */
package com.jalterel.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ScanActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScanActivity target;

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target, View source) {
    super(target, source);

    this.target = target;

    // The view lookup fails if the id is missing or the view has another type, so the layout must
    // contain a QRCodeView with this id.
    target.mQRCodeView = Utils.findRequiredViewAsType(source, R.id.activity_scan_barview, "field 'mQRCodeView'", QRCodeView.class);
    target.mOrderNumberTv = Utils.findRequiredViewAsType(source, R.id.activity_scan_ordernumber_tv, "field 'mOrderNumberTv'", TextView.class);
    target.mOKBtn = Utils.findRequiredViewAsType(source, R.id.activity_scan_ok_btn, "field 'mOKBtn'", TextView.class);
    target.mVoiceBtn = Utils.findRequiredViewAsType(source, R.id.activity_scan_voice_btn, "field 'mVoiceBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    // The first unbind drops the target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQRCodeView = null;
    target.mOrderNumberTv = null;
    target.mOKBtn = null;
    target.mVoiceBtn = null;

    super.unbind();
  }
}
