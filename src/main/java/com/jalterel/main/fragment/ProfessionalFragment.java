/*
 * Registration form for a professional account. It collects the account field (read as a phone
 * number), a password, a contact name, an ID card number and an SMS code, and passes them to
 * ProfessionalPresenter. The code button checks the phone, locks itself into a 120-second
 * countdown and asks the presenter to send a code. The next button checks the fields in order and
 * submits them together with getCoorBean(). A clear icon beside the password shows only while that
 * field has text.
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
import com.jalterel.main.presenter.ProfessionalPresenter;
import com.jalterel.main.util.PhoneValidator;

public class ProfessionalFragment extends BaseFragment {

    /**
     * Created in initView; both click paths call it, so it must exist before any button can be
     * pressed.
     */
    private ProfessionalPresenter presenter;

    @BindView(R.id.fragment_professional_register_username_et)
    EditText mUserNameEt; //账号
    @BindView(R.id.fragment_professional_register_pwd_et)
    EditText mPwdNameEt; //密码
    @BindView(R.id.fragment_professional_register_contract_et)
    EditText mContractEt; //联系人
    @BindView(R.id.fragment_professional_register_card_et)
    EditText mCardEt; //身份证号码
    @BindView(R.id.fragment_professional_register_code_et)
    EditText mCodeEt; //验证码
    @BindView(R.id.fragment_professional_register_code_btn)
    TextView mCodeBtn; //获取验证码
    @BindView(R.id.fragment_professional_register_next_btn)
    TextView mNextBtn; //下一步
    @BindView(R.id.fragment_professional_register_clear_btn)
    ImageView mClearBtn; //清除密码

    @Override
    protected void initView(Bundle savedInstanceState) {
        inflateLayout(R.layout.fragment_professional);
        setClickListeners(mCodeBtn, mNextBtn, mClearBtn);
        // This fragment is the password field's text watcher, so onTextChanged runs on each edit
        // and toggles the clear icon.
        mPwdNameEt.addTextChangedListener(this);

        presenter = new ProfessionalPresenter(activity, this);
        requestLocation();

    }

    @Override
    protected void onViewClick(View v) {
        // Read before the switch because both the code button and the next button use the account
        // text as the phone number.
        String phone = mUserNameEt.getText().toString();
        switch (v.getId()) {

            case R.id.fragment_professional_register_clear_btn://清除密码
                mPwdNameEt.setText("");
                break;
            case R.id.fragment_professional_register_code_btn://1.获取验证码
                if (!PhoneValidator.isPhoneNumber(phone)) {
                    showToast("请输入正确的手机号码！");
                    return;
                }
                // The countdown starts before the request goes out and does not depend on its
                // result, so the button stays locked even if sending fails.
                startCountdown();
                presenter.sendVerifyCode(phone);
                break;
            case R.id.fragment_professional_register_next_btn://2.下一步
                String password = mPwdNameEt.getText().toString();
                String verifyCode = mCodeEt.getText().toString();
                String contract = mContractEt.getText().toString();
                String cardNo = mCardEt.getText().toString();

                // Checks run in a fixed order and stop at the first failure: phone format, then ID
                // card format, then emptiness of password, card and contact; the verify code is
                // forwarded as typed.
                if (!PhoneValidator.isPhoneNumber(phone)) {
                    showToast("请输入正确的手机号码！");
                    return;
                }
                if(!PhoneValidator.isIdCardNumber(cardNo)){
                    showToast("身份证号码不正确！");
                    return;
                }
                if(isAnyEmpty(password, cardNo, contract)){
                    showToast("请输入完整信息不能为空！");
                    return;
                }
                presenter.registerProfessional(phone, password, verifyCode, contract, cardNo,getCoorBean());
                break;
        }
    }

    // 获取验证码倒计时
    private void startCountdown() {
        // Disabled first so repeated taps cannot start a second countdown while this one runs.
        mCodeBtn.setEnabled(false);
        setCodeButtonStyle(R.drawable.check_package_btn2, R.color.huise7);
        // 创建计时器
        MyApplication.executor.execute(new Runnable() {
            @Override
            public void run() {
                // One UI update per second from 120 down to 0: the button shows "120" … "1", and
                // at 0 it gets its label and normal style back; a sleep follows every step,
                // including 0.
                for (int i = 120; i >= 0; i--) {
                    final int seconds = i;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (seconds == 0) {
                                mCodeBtn.setText("发送验证码");
                                setCodeButtonStyle(R.drawable.check_package_btn, R.color.black);
                            } else {
                                mCodeBtn.setText(String.valueOf(seconds));
                            }
                        }
                    });
                    // 休眠1s
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Re-enabled only after the loop and its last sleep, about 121 seconds after the
                // tap; the 0 step restores the look but not the click.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCodeBtn.setEnabled(true);
                    }
                });
            }
        });
    }

    public void setCodeButtonStyle(int backgroundResource, int textColor) {
        mCodeBtn.setBackgroundResource(backgroundResource);
        // textColor is a color resource id, so it is resolved to a color value against the
        // activity before being applied.
        mCodeBtn.setTextColor(ContextCompat.getColor(activity, textColor));
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty password hides the clear icon (GONE, so it takes no space); any text shows it.
        if (isStringEmpty(s.toString())) {
            mClearBtn.setVisibility(View.GONE);
        } else {
            mClearBtn.setVisibility(View.VISIBLE);
        }
    }

}
