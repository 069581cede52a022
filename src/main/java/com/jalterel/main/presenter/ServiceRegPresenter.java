/*
 * Handles service-station sign-up. Code 3 asks the account API for a verification code by phone
 * and toasts the server's message, and code 4 registers with stage type "2". After registering it
 * saves the returned identity, signature and package details, then opens FinishServiceRegActivity
 * with is_update "0" and closes this screen.
 */
package com.jalterel.main.presenter;

import com.jalterel.main.activity.BaseActivity;
import com.jalterel.main.activity.FinishServiceRegActivity;
import com.jalterel.main.bean.BaseBean;
import com.jalterel.main.bean.CoorBean;
import com.jalterel.main.bean.RegisterBean;
import com.jalterel.main.fragment.ServiceRegisterFragment;
import com.jalterel.main.util.IntentBuilder;
import com.jalterel.main.util.PreferenceHelper;

public class ServiceRegPresenter extends BasePresenter {

	private ServiceRegisterFragment view;

	public ServiceRegPresenter(BaseActivity activity, ServiceRegisterFragment fragment) {
		super(activity);
		this.view = fragment;
	}

	public void sendVerifyCode(String phone) {
		getAccountApi().requestLoginCode(this, 3, phone);
	}

	public void submitRegister(String phone, String password, String verifyCode, CoorBean coor) {
		// coor must not be null, because its longitude and latitude are sent with the
		// registration.
		getAccountApi().register(this, 4, phone, password, verifyCode, "2", "", "", coor.longitude, coor.latitude);
	}

	@Override
	public void handleResult(BaseBean response, int requestCode) {
		switch (requestCode) {
		case 3:
			baseActivity.showToast((String) response.data);
			break;
		case 4:
			RegisterBean bean = (RegisterBean) response.data;
			PreferenceHelper helper = PreferenceHelper.getInstance();
			helper.putString("hint_phone", bean.phone);
			helper.putString("user_id", bean.user_id);
			helper.putString("stage_id", bean.stage_id);
			// sign and user_id saved here are read by RequestBuilder.buildHead, so later requests
			// carry them as Certification and UserId.
			helper.putString("sign", bean.sign);
			
			// Package fields are stored under _experience and _formal keys. The reply's number and
			// sku_name fields go to the sku_num and pay_name keys.
			helper.putString("sku_id_experience", bean.sku_id_experience);
			helper.putString("sku_num_experience", bean.number_experience);
			helper.putString("pay_price_experience", bean.pay_price_experience);
			helper.putString("pay_name_experience", bean.sku_name_experience);
			helper.putString("sku_id_formal", bean.sku_id);
			helper.putString("sku_num_formal", bean.number);
			helper.putString("pay_price_formal", bean.pay_price);
			helper.putString("pay_name_formal", bean.sku_name);
			helper.putString("professional_stage_id", bean.professional_stage_id);
			
			new IntentBuilder(baseActivity, FinishServiceRegActivity.class).putString("is_update", "0").start();
			baseActivity.finish();
			break;
		default:
			break;
		}
	}

}
