/*
 * Registration form taking a phone number, a password and a verification code. The code button
 * checks the phone, disables itself for a countdown run on MyApplication's executor, and asks the
 * presenter to send a code. The next button checks all three inputs and submits them, with the
 * activity's location, through ServiceRegPresenter. Location is requested while the view is built,
 * before getCoorBean reads it at submit. A text watcher on the password field shows the clear
 * button only while that field has text.
 */
package com.jalterel.main.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.BindView;

import com.jalterel.main.application.MyApplication;
import com.jalterel.main.presenter.ServiceRegPresenter;
import com.jalterel.main.util.PhoneValidator;

public class ServiceRegisterFragment extends BaseFragment {
    @BindView(R.id.fragment_service_register_username_et) EditText mUserNameEt;
    @BindView(R.id.fragment_service_register_pwd_et) EditText mPwdNameEt;
    @BindView(R.id.fragment_service_register_code_et) EditText mCodeEt;
    @BindView(R.id.fragment_service_register_code_btn) TextView mCodeBtn;
    @BindView(R.id.fragment_service_register_clear_btn) ImageView mClearBtn;
    @BindView(R.id.fragment_service_register_next_btn) TextView mNextBtn;

    private ServiceRegPresenter presenter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        inflateLayout(R.layout.fragment_service_register);
        setClickListeners(mCodeBtn, mNextBtn, mClearBtn);
        // Only onTextChanged is overridden, so the other watcher callbacks stay empty.
        mPwdNameEt.addTextChangedListener(this);
        presenter = new ServiceRegPresenter(activity, this);
        requestLocation();
    }

    @Override
    protected void onViewClick(View view) {
        String phone = mUserNameEt.getText().toString();
        switch (view.getId()) {
            case R.id.fragment_service_register_code_btn:
                // The phone is checked before the countdown starts, so a bad number leaves the
                // button enabled.
                if (!PhoneValidator.isValidPhone(phone)) {
                    showToast("请输入正确的手机号码！"); return;
                }
                startCountdown();
                presenter.sendVerifyCode(phone);
                break;
            case R.id.fragment_service_register_clear_btn:
                // Clearing the field fires onTextChanged with empty text, which hides the clear
                // button itself.
                mPwdNameEt.setText(""); break;
            case R.id.fragment_service_register_next_btn:
                if (!PhoneValidator.isValidPhone(phone)) {
                    showToast("请输入正确的手机号码！"); return;
                }
                String pwd = mPwdNameEt.getText().toString();
                String code = mCodeEt.getText().toString();
                // The phone is checked first, so a bad phone number shows its own message even
                // when the other fields are empty.
                if (isStringEmpty(pwd) || isStringEmpty(code)) {
                    showToast("密码或验证码不能为空！");
                    return;
                }
                presenter.submitRegister(phone, pwd, code, getCoorBean());
                break;
        }
    }

    private void startCountdown() {
        mCodeBtn.setEnabled(false);
        setCodeButtonStyle(R.drawable.check_package_btn2, R.color.black);
        MyApplication.executor.execute(new Runnable() {
            @Override
            public void run() {
                // --i posts 120 first, then 119 down to 0, with a one-second sleep after each, so
                // the button stays disabled for about 121 seconds; at 0 the label and normal style
                // come back, and it is enabled after the final sleep.
                int i = 121;
                while (--i >= 0) {
                    final int time = i;
                    // Views may only be changed on the UI thread, so each tick is posted from the
                    // background thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (time == 0) {
                                mCodeBtn.setText("发送验证码");
                                setCodeButtonStyle(R.drawable.check_package_btn, R.color.black);
                            } else {
                                mCodeBtn.setText(String.valueOf(time));
                            }
                        }
                    });
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCodeBtn.setEnabled(true);
                    }
                });
            }
        });
    }

    public void setCodeButtonStyle(int drawableRes, int textColor) {
        mCodeBtn.setBackgroundResource(drawableRes);
        // textColor is a color resource id, resolved against the activity before it is applied.
        mCodeBtn.setTextColor(ContextCompat.getColor(activity, textColor));
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (isStringEmpty(s.toString())) mClearBtn.setVisibility(View.GONE);
        else mClearBtn.setVisibility(View.VISIBLE);
    }
}
