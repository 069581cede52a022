/*
 * Sends the SMS verification code (3) and the password reset (5). When the reset succeeds it shows
 * the server's message, opens LoginActivity and finishes the current activity.
 */
package com.jalterel.main.presenter;

import com.jalterel.main.activity.LoginActivity;
import com.jalterel.main.activity.ResetPwdActivity;
import com.jalterel.main.bean.BaseBean;

public class ResetPwdPresenter extends BasePresenter {

  ResetPwdActivity activity;

  public ResetPwdPresenter(ResetPwdActivity activity) {
    super(activity);
    this.activity = activity;
  }

  public void resetPassword(String phone, String password, String smsCode) {
    getAccountApi().findPassword(this, 5, phone, password, smsCode);
  }

  public void sendVerifyCode(String phone) {
    getAccountApi().requestLoginCode(this, 3, phone);
  }

  @Override
  public void handleResult(BaseBean bean, int requestCode) {
    switch (requestCode) {
      case 3:
        activity.showToast((String) bean.data);
        break;
      case 5:
        activity.showToast((String) bean.data);
        // Login is started before this activity finishes, so the user ends up on the login screen.
        activity.jumpTo(LoginActivity.class);
        activity.finish();
        break;
    }
  }
}
