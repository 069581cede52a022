/*
 * Handles a password reset that is checked by an SMS code. Both buttons first require a valid
 * phone number. The code button starts a 120-second countdown on a background executor and asks
 * the presenter to send a code. The next button checks the password and code locally and then
 * hands them to the presenter. The counting flag is shared between the UI thread and the countdown
 * thread and blocks repeat code requests until the countdown ends.
 */
package com.jalterel.main.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.BindView;

import com.jalterel.main.application.MyApplication;
import com.jalterel.main.presenter.ResetPwdPresenter;
import com.jalterel.main.util.PhoneValidator;

public class ResetPwdActivity extends BaseActivity {
    @BindView(R.id.activity_resetpwd_username_et)
    EditText mPhoneEt;
    @BindView(R.id.activity_resetpwd_code_et)
    EditText mCodeEt;
    @BindView(R.id.activity_resetpwd_code_btn)
    TextView mGetCodeBtn;
    @BindView(R.id.activity_resetpwd_pwd_et)
    TextView mPwdEt;
    @BindView(R.id.activity_resetpwd_next_btn)
    TextView mNextBtn;

    /**
     * Written by the countdown thread and read on the UI thread in click, so volatile makes the
     * reset to false visible to later clicks.
     */
    private volatile boolean counting = false;
    private ResetPwdPresenter presenter;

    @Override
    protected void onInit(final Bundle savedInstanceState) {
        setClickListeners(mGetCodeBtn, mNextBtn);
        presenter = new ResetPwdPresenter(this);
    }

    @Override
    protected void click(final View v) {
        String phone = mPhoneEt.getText().toString();
        // The check runs before the switch, so neither button does anything without a valid phone
        // number.
        if (!PhoneValidator.isPhoneNumber(phone)) {
            showToast("请输入正确的手机号码！");
            return;
        }
        switch (v.getId()) {
            case R.id.activity_resetpwd_code_btn:
                // While a countdown runs, taps do nothing, so no second code request is sent.
                if (!counting)  {
                    startCountdown();
                    presenter.sendVerifyCode(phone);
                }
                break;
            case R.id.activity_resetpwd_next_btn:
                String password = mPwdEt.getText().toString();
                String verifyCode = mCodeEt.getText().toString();
                if (isTextEmpty(password) || isTextEmpty(verifyCode)) {
                    showToast("密码或验证码不能为空！");
                } else if (password.length() < 6) {
                    showToast("密码长度不能小于6位");
                } else {
                    presenter.resetPassword(phone, password, verifyCode);
                }
                break;
        }
    }

    /**
     * Sets the flag and the greyed style at once on the UI thread, so a quick second tap already
     * sees counting as true. The loop itself runs on the shared executor so that its sleeps never
     * block the UI.
     */
    private void startCountdown() {
        counting = true;
        setGetCodeButtonStyle(R.drawable.check_package_btn2, R.color.huise7);
        MyApplication.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs 121 ticks, from 120 down to 0, one second apart. Every view change is
                // posted through runOnUiThread. Tick 0 restores the label and the normal style
                // instead of showing a number.
                for (int i = 120; i >= 0; i--) {
                    final int remaining = i;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (remaining == 0) {
                                mGetCodeBtn.setText("发送验证码");
                                setGetCodeButtonStyle(R.drawable.check_package_btn, R.color.black);
                            } else {
                                mGetCodeBtn.setText(String.valueOf(remaining));
                            }
                        }
                    });
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Cleared only after the final one-second sleep, so new requests are blocked for
                // about 121 seconds in all.
                counting = false;
            }
        });
    }

    public void setGetCodeButtonStyle(final int resId, int color) {
        mGetCodeBtn.setBackgroundResource(resId);
        mGetCodeBtn.setTextColor(ContextCompat.getColor(this, color));
    }

    @Override
    protected String getTitleText() {
        return "重置密码";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_resetpwd;
    }
}
