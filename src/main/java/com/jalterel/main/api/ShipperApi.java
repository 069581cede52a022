/*
 * Requests the shipper list filtered to shipper_status "1" and parses the reply into
 * CompanyListBean, using the request overload without a reload flag.
 */
package com.jalterel.main.api;

import com.jalterel.main.bean.CompanyListBean;
import com.jalterel.main.http.RequestCallback;

import java.util.HashMap;

public class ShipperApi extends BaseApi{

	/**
	 * 加载电商列表
	 * @param callback
	 * @param tag
	 */
	public void loadShippers(RequestCallback callback, int tag) {
		HashMap<String, String> params = new HashMap<>();
		params.put("shipper_status", "1");
		client.request("shippers.shipper.list", callback, tag, params, CompanyListBean.class);
	}
}
