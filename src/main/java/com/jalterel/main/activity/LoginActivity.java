/*
 * Signs the user in: the username field takes a phone number, and login() checks both fields
 * locally before handing them to LoginPresenter. Each time the screen starts, it requests a sign
 * value if none is stored, refills the username with the last stored phone and empties the
 * password. The activity is its own TextWatcher on the username field and shows the clear button
 * only while that field has text. The clear, forget-password, login and register buttons are all
 * routed through click().
 */
package com.jalterel.main.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.BindView;

import com.jalterel.main.presenter.LoginPresenter;
import com.jalterel.main.util.PhoneValidator;
import com.jalterel.main.util.PreferenceHelper;

public class LoginActivity extends BaseActivity implements TextWatcher {
    
    @BindView(R.id.activity_login_username_et) EditText mUserNameEt;
    @BindView(R.id.activity_login_userpwd_et) EditText mUSerPwdEt;
    @BindView(R.id.activity_login_forget_btn) TextView mForgetBtn;
    @BindView(R.id.activity_login_login_btn) TextView mLoginBtnl;
    @BindView(R.id.activity_login_register_btn) TextView mRegBtn;
    @BindView(R.id.activity_login_clear_btn) ImageView mClearBtn;
    private LoginPresenter loginPresenter;
    
    @Override protected String getTitleText() {
        return "登录";
    }
    
    @Override protected void onInit(Bundle savedInstanceState) {
        setBackButtonVisible(false);
        loginPresenter = new LoginPresenter(this);
        mUserNameEt.addTextChangedListener(this);
        setClickListeners(mForgetBtn, mLoginBtnl, mRegBtn, mClearBtn);
    }
    
    @Override public void click(View v) {
        switch (v.getId()) {
            case R.id.activity_login_clear_btn:
                mUserNameEt.setText("");
                break;
            case R.id.activity_login_forget_btn:
                jumpTo(ResetPwdActivity.class);
                break;
            case R.id.activity_login_login_btn:
                login();
                break;
            case R.id.activity_login_register_btn:
                jumpTo(RegisterActivity.class);
                break;
        }
    }
    
    /**
     * Checks run in order. If either field is empty, the empty-input toast is shown. A name that
     * fails PhoneValidator.isValidPhone shows the account-missing toast. Only a non-empty valid
     * phone with a non-empty password reaches loginPresenter.login.
     */
    public void login() {
        String name = mUserNameEt.getText().toString();
        String pwd = mUSerPwdEt.getText().toString();
        if (isTextEmpty(name) || isTextEmpty(pwd)) {
            showToast("账号密码不能为空！");
        } else {
            if (!PhoneValidator.isValidPhone(name)) {
                showToast("账号不存在！");
            } else {
                loginPresenter.login(name, pwd);
            }
        }
    }
    
    @Override protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from the reset or register screens, so the sign
        // request repeats until a non-empty "sign" is stored. Setting the username text here also
        // fires onTextChanged, which matches the clear button to the refilled phone.
        if (TextUtils.isEmpty(PreferenceHelper.getInstance().getString("sign")))
            loginPresenter.requestSign();
        String phone = PreferenceHelper.getInstance().getString("hint_phone");
        mUserNameEt.setText(phone);
        mUSerPwdEt.setText("");
    }
    
    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    /**
     * The clear button sets empty text, which lands here and hides the button again.
     */
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s))
            mClearBtn.setVisibility(View.GONE);
        else mClearBtn.setVisibility(View.VISIBLE);
    }
    
    @Override public void afterTextChanged(Editable s) {
    }
    
    @Override protected int getLayoutId() {
        return R.layout.activity_login;
    }
    
}
