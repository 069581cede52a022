/*
 * Fills the six view fields of a LoginActivity from its root view and empties them again on
 * unbind, chaining to the base binding for the fields it holds.
 */
package com.jalterel.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.internal.Utils;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LoginActivity target;
    
    /**
     * Utils.findRequiredViewAsType looks each view up by ID and fails with the given field
     * description when the view is absent or of another type, so a layout missing any of these IDs
     * stops binding here.
     */
    @UiThread public LoginActivity_ViewBinding(LoginActivity target, View source) {
        super(target, source);
        this.target = target;
        
        target.mUserNameEt = Utils.findRequiredViewAsType(source, R.id.activity_login_username_et,
                "field 'mUserNameEt'", EditText.class);
        target.mUSerPwdEt = Utils.findRequiredViewAsType(source, R.id.activity_login_userpwd_et,
                "field 'mUSerPwdEt'", EditText.class);
        target.mForgetBtn = Utils.findRequiredViewAsType(source, R.id.activity_login_forget_btn,
                "field 'mForgetBtn'", TextView.class);
        target.mLoginBtnl = Utils.findRequiredViewAsType(source, R.id.activity_login_login_btn,
                "field 'mLoginBtnl'", TextView.class);
        target.mRegBtn = Utils.findRequiredViewAsType(source, R.id.activity_login_register_btn,
                "field 'mRegBtn'", TextView.class);
        target.mClearBtn = Utils.findRequiredViewAsType(source, R.id.activity_login_clear_btn,
                "field 'mClearBtn'", ImageView.class);
    }
    
    /**
     * Clearing target first makes a second unbind throw instead of nulling the fields twice; the
     * subclass fields are cleared before super.unbind handles the base ones.
     */
    @Override public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.mUserNameEt = null;
        target.mUSerPwdEt = null;
        target.mForgetBtn = null;
        target.mLoginBtnl = null;
        target.mRegBtn = null;
        target.mClearBtn = null;
        
        super.unbind();
    }
}
