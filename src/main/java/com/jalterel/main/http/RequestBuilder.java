/*
 * Builds the two form fields the gateway reads. Head carries version, saved credentials, device
 * and channel data, and Request carries the caller's params with the request identifier. Each is a
 * JSON map encoded as Base64. The params are Base64-encoded once more inside the Request JSON.
 */
package com.jalterel.main.http;

import android.os.Build;
import android.util.Base64;

import com.jalterel.main.application.MyApplication;
import com.jalterel.main.util.PreferenceHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数类构造工具
 * 
 */
public class RequestBuilder {

	public static HashMap<String, String> buildRequest(Map<String, String> param, String requestGuid) {

		HashMap<String, String> form = new HashMap<String, String>();

		// A null param map becomes an empty one, so Content still holds the encoded form of {}.
		if (param == null) {
			param = new HashMap<String, String>();
		}

		form.put("Head", buildHead());
		form.put("Request", encodeBody(param, requestGuid));
		return form;
	}

	/**
	 * 构造Body
	 * 
	 * @param param
	 *            param body值对
	 * @param rguid
	 *            请求标识
	 * @return 封装好的Body
	 */
	private static String encodeBody(Map<String, String> param, String rguid) {

		Gson gson = new Gson();
		String data = gson.toJson(param);
		// getBytes uses the platform's default charset. Base64.DEFAULT wraps long output with line
		// breaks and ends it with a newline, and these characters travel inside the values.
		String content = Base64.encodeToString(data.getBytes(), Base64.DEFAULT);

		Map<String, String> body = new HashMap<String, String>();
		if (content == null) {
			body.put("Content", "N");
		} else {
			body.put("Content", content);
		}
		body.put("RGuid", rguid);
		body.put("Pri", "XXSY.XXYZ.ANDORID");
		body.put("IsTest", "1");
		String bodyJson = gson.toJson(body);
		return Base64.encodeToString(bodyJson.getBytes(), Base64.DEFAULT);
	}

	/**
	 * 构造head
	 *
	 * @return 封装好的Head
	 */
	public static String buildHead() {
		Map<String, String> head = new HashMap<String, String>();

		head.put("Version", "2.0");
		head.put("CertType", "post");
		// "sign" and "user_id" are stored by ServiceRegPresenter after registration, so from then
		// on requests carry them as Certification and UserId.
		head.put("Certification", PreferenceHelper.getInstance().getString("sign"));
		head.put("UserId", PreferenceHelper.getInstance().getString("user_id"));
		head.put("DeviceToken", MyApplication.deviceToken);
		head.put("Plat", "2");
		String osInfo = Build.VERSION.RELEASE + "-" + Build.MODEL + "-"
				+ Build.MANUFACTURER;
		head.put("OSInformation", osInfo);
		// Appending "" turns the channel into a string whatever its declared type.
		head.put("Channel", MyApplication.channel + "");

		Gson gson = new Gson();
		String headJson = gson.toJson(head);
		return Base64.encodeToString(headJson.getBytes(), Base64.DEFAULT);
	}
}
