/*
 * Runs professional registration for ProfessionalFragment: it sends an SMS verification code and
 * submits the form with the user's coordinates. After a successful registration (code 4) it saves
 * the new account's sign, ids and both package sets in preferences. It then opens
 * FinishProfessionalRegActivity with is_update "0" and closes the current activity. A
 * verification-code result (code 3) only shows the server's message.
 */
package com.jalterel.main.presenter;

import com.jalterel.main.activity.BaseActivity;
import com.jalterel.main.activity.FinishProfessionalRegActivity;
import com.jalterel.main.bean.BaseBean;
import com.jalterel.main.bean.CoorBean;
import com.jalterel.main.bean.RegisterBean;
import com.jalterel.main.fragment.ProfessionalFragment;
import com.jalterel.main.util.IntentBuilder;
import com.jalterel.main.util.PreferenceHelper;

public class ProfessionalPresenter extends BasePresenter {

  ProfessionalFragment fragment;

  public ProfessionalPresenter(BaseActivity baseActivity, ProfessionalFragment fragment) {
    super(baseActivity);
    this.fragment = fragment;
  }

  public void sendVerifyCode(String phone) {
    // Code 3 is the same code ResetPwdPresenter uses for its verification request.
    getAccountApi().requestLoginCode(this, 3, phone);
  }

  public void registerProfessional(String phone, String password, String verifyCode, String contract,
                                   String idCard, CoorBean coorBean) {
    // The fixed "1" is sent in the same call as contract and idCard. coorBean must be non-null,
    // because its longitude and latitude are read directly.
    getAccountApi().register(this, 4, phone, password, verifyCode, "1", contract,
        idCard,
        coorBean.longitude, coorBean.latitude);
  }

  @Override
  public void handleResult(BaseBean baseBean, int requestCode) {
    switch (requestCode) {
      case 4:
        RegisterBean data = (RegisterBean) baseBean.data;
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
        // Fewer keys are written than at login: no name, picture, station details or location, so
        // those keys keep any earlier values.
        preferenceHelper.putString("hint_phone", data.phone);
        preferenceHelper.putString("user_id", data.user_id);
        preferenceHelper.putString("stage_id", data.stage_id);
        preferenceHelper.putString("sign", data.sign);

        preferenceHelper.putString("sku_id_experience", data.sku_id_experience);
        preferenceHelper.putString("sku_num_experience", data.number_experience);
        preferenceHelper.putString("pay_price_experience", data.pay_price_experience);
        preferenceHelper.putString("pay_name_experience", data.sku_name_experience);
        preferenceHelper.putString("sku_id_formal", data.sku_id);
        preferenceHelper.putString("sku_num_formal", data.number);
        preferenceHelper.putString("pay_price_formal", data.pay_price);
        preferenceHelper.putString("pay_name_formal", data.sku_name);

        preferenceHelper.putString("professional_stage_id", data.professional_stage_id);

        // The next screen is started before this activity finishes, so the user lands on it.
        new IntentBuilder(baseActivity, FinishProfessionalRegActivity.class)//
            .putString("is_update", "0")//
            .start();
        baseActivity.finish();
        break;
      case 3:
        String response = (String) baseBean.data;
        baseActivity.showToast(response);
        break;
    }
  }
}
