/*
 * Sends a login request with phone and password. On success it copies the returned account,
 * station, location, agreement and package data into preferences, then calls StageNavigator to
 * choose the next screen. Request code 2 links the login call to its handler, and failures go
 * through BasePresenter.onFailure.
 */
package com.jalterel.main.presenter;

import com.jalterel.main.activity.LoginActivity;
import com.jalterel.main.bean.BaseBean;
import com.jalterel.main.bean.LoginBean;
import com.jalterel.main.util.PreferenceHelper;
import com.jalterel.main.util.StageNavigator;

public class LoginPresenter extends BasePresenter {

  LoginActivity activity;

  public LoginPresenter(LoginActivity activity) {
    super(activity);
    this.activity = activity;
  }

  public void login(String phone, String password) {
    // Code 2 is the only case handleResult acts on here.
    getAccountApi().login(this, 2, phone, password);
  }

  @Override
  public void handleResult(BaseBean baseBean, int requestCode) {
    switch (requestCode) {
      case 2:
        // Each field is stored as the string returned, with no checks, so a null field is passed
        // on to putString unchanged.
        LoginBean data = (LoginBean) baseBean.data;
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();

        preferenceHelper.putString("sign", data.sign);
        preferenceHelper.putString("user_id", data.user_id);
        preferenceHelper.putString("phone", data.phone);
        preferenceHelper.putString("user_picture", data.user_picture);
        preferenceHelper.putString("user_name", data.user_name);

        // hint_phone repeats the phone under a separate key, which ProfessionalPresenter also
        // writes after registration.
        preferenceHelper.putString("hint_phone", data.phone);
        preferenceHelper.putString("status", data.status);
        preferenceHelper.putString("stage_id", data.stage_id);
        preferenceHelper.putString("stage_name", data.stage_name);
        preferenceHelper.putString("stage_address", data.stage_address);
        preferenceHelper.putString("stage_phone", data.stage_phone);
        preferenceHelper.putString("location_id", data.location_id);
        preferenceHelper.putString("location_name", data.location_name);

        preferenceHelper.putString("stage_type_id", data.stage_type_id);
        preferenceHelper.putString("stage_check_status", data.stage_check_status);
        preferenceHelper.putString("professional_stage_id", data.professional_stage_id);
        preferenceHelper.putString("professional_stage_status",
            data.professional_stage_status);
        preferenceHelper.putString("stage_template", data.stage_template);
        preferenceHelper.putString("shipper_branch_id", data.shipper_branch_id);

        preferenceHelper.putString("longitude", data.longitude);
        preferenceHelper.putString("latitude", data.latitude);

        preferenceHelper.putString("contract_number", data.contract_number);
        preferenceHelper.putString("identity_card", data.identity_card);
        preferenceHelper.putString("professional_valid", data.professional_valid);

        preferenceHelper.putString("is_agree", data.is_agree);

        // Two package sets are saved: the experience keys and the formal keys. The server's number
        // fields are saved under sku_num_* and its sku_name fields under pay_name_*; PayActivity
        // callers read these keys under these names.
        preferenceHelper.putString("sku_id_experience", data.sku_id_experience);
        preferenceHelper.putString("sku_num_experience", data.number_experience);
        preferenceHelper.putString("pay_price_experience", data.pay_price_experience);
        preferenceHelper.putString("pay_name_experience", data.sku_name_experience);
        preferenceHelper.putString("sku_id_formal", data.sku_id);
        preferenceHelper.putString("sku_num_formal", data.number);
        preferenceHelper.putString("pay_price_formal", data.pay_price);
        preferenceHelper.putString("pay_name_formal", data.sku_name);

        // Called only after every preference write, so anything it reads from preferences already
        // reflects this login.
        StageNavigator.routeByStage(activity);
        break;
    }
  }
}
