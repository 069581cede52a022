package com.jalterel.main.api;

import com.jalterel.main.bean.DefaultSignBean;
import com.jalterel.main.bean.LoginBean;
import com.jalterel.main.bean.RechListBean;
import com.jalterel.main.bean.RegisterBean;
import com.jalterel.main.bean.WalletBean;
import com.jalterel.main.http.RequestCallback;
import com.jalterel.main.util.PreferenceHelper;

import java.util.HashMap;

public class UserApi extends BaseApi{

	/**
	 * 获取代号
	 * @param callback
	 * @param tag
	 */
	public void loadCryptonym(RequestCallback callback, int tag) {
		// Sends no parameters at all: null is passed instead of a map.
		client.request("gateway.cryptonym.item", callback, tag, null, DefaultSignBean.class);
	}

	/**
	 * 登录
	 * @param callback
	 * @param tag
	 * @param phone
	 * @param password
	 */
	public void login(RequestCallback callback, int tag, String phone, String password) {
		// The password goes into the map as given, with no hashing in this method. login, register
		// and loadWallet all send the same fixed role_id "3", so change them together.
		HashMap<String, String> params = new HashMap<>();
		params.put("phone", phone);
		params.put("password", password);
		params.put("role_id", "3");
		client.request("users.login.login", callback, tag, params, LoginBean.class);
	}
	
	/**
	 * 请求登录验证码
	 * @param callback
	 * @param tag
	 * @param phone
	 */
	public void requestLoginCode(RequestCallback callback, int tag, String phone) {
		HashMap<String, String> params = new HashMap<>();
		params.put("phone", phone);
		client.request("users.login.code", callback, tag, params, String.class, false);
	}

	/**
	 * 手机号注册
	 * @param callback
	 * @param tag
	 * @param phone
	 * @param password
	 * @param code
	 * @param professionalStageId
	 * @param contract
	 * @param idCard
	 * @param lon
	 * @param lat
	 */
	public void register(RequestCallback callback, int tag, String phone, String password,
			String code, String professionalStageId, String contract, String idCard, String lon, String lat) {
		// code is sent as mobile_code, the same key findPassword uses. lon and lat go out as
		// longitude and latitude.
		HashMap<String, String> params = new HashMap<>();
		params.put("phone", phone);
		params.put("password", password);
		params.put("mobile_code", code);
		params.put("role_id", "3");
		params.put("professional_stage_id", professionalStageId);
		params.put("contract_number", contract);
		params.put("identity_card", idCard);
		params.put("longitude", lon);
		params.put("latitude", lat);
		client.request("users.login.register", callback, tag, params, RegisterBean.class);
	}
	
	/**
	 * 找回密码
	 * @param callback
	 * @param tag
	 * @param phone
	 * @param password
	 * @param code
	 */
	public void findPassword(RequestCallback callback, int tag, String phone, String password, String code) {
		// No user_id is sent here; the account is identified only by phone and mobile_code.
		HashMap<String, String> params = new HashMap<>();
		params.put("phone", phone);
		params.put("password", password);
		params.put("mobile_code", code);
		client.request("users.login.find", callback, tag, params, String.class);
	}
	
	/**
	 * 加载账户信息
	 * @param callback
	 * @param tag
	 */
	public void loadWallet(RequestCallback callback, int tag) {
		HashMap<String, String> params = new HashMap<>();
		params.put("user_id", PreferenceHelper.getInstance().getString("user_id"));
		params.put("role_id", "3");
		client.request("wallet.wallet.item", callback, tag, params, WalletBean.class, false);
	}
	
	/**
	 * 加载充值记录
	 * @param callback
	 * @param tag
	 * @param page
	 * @param isReload
	 */
	public void loadRechargeList(RequestCallback callback, int tag, String page, boolean isReload) {
		// loadCostList parses into the same RechListBean.
		HashMap<String, String> params = new HashMap<>();
		params.put("user_id", PreferenceHelper.getInstance().getString("user_id"));
		params.put("page", page);
		client.request("wallet.save.list", callback, tag, params, RechListBean.class, isReload);
	}
	
	/**
	 * 加载费用记录
	 * @param callback
	 * @param tag
	 * @param page
	 * @param isReload
	 */
	public void loadCostList(RequestCallback callback, int tag, String page, boolean isReload) {
		HashMap<String, String> params = new HashMap<>();
		params.put("user_id", PreferenceHelper.getInstance().getString("user_id"));
		params.put("page", page);
		client.request("wallet.cost.list", callback, tag, params, RechListBean.class, isReload);
	}
	
	/**
	 * 确认条款
	 * @param callback
	 * @param tag
	 */
	public void agreeStage(RequestCallback callback, int tag) {
		HashMap<String, String> params = new HashMap<>();
		params.put("stage_id", PreferenceHelper.getInstance().getString("stage_id"));
		// is_agree is always "1", so this call can only record agreement.
		params.put("is_agree", "1");
		client.request("stages.stage.agree", callback, tag, params, String.class, false);
	}
}
