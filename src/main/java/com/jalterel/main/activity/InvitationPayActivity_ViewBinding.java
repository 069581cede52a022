/*
 * Attaches InvitationPayActivity's finish button to its field after the base binding runs. unbind
 * clears it and the target reference, and throws IllegalStateException if called again.
 */
package com.jalterel.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.internal.Utils;

public class InvitationPayActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InvitationPayActivity target;

  @UiThread
  public InvitationPayActivity_ViewBinding(InvitationPayActivity target, View source) {
    super(target, source);
    this.target = target;

    target.mFinishBtn = Utils.findRequiredViewAsType(source, R.id.activity_invitation_finish_btn, "field 'mFinishBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    InvitationPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field is cleared before super.unbind releases the base views.
    target.mFinishBtn = null;

    super.unbind();
  }
}
