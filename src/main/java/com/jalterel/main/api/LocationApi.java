/*
 * Requests the locations under a given parent id, with location_status fixed to "1", and parses
 * the reply into LocationListBean.
 */
package com.jalterel.main.api;

import com.jalterel.main.bean.LocationListBean;
import com.jalterel.main.http.RequestCallback;

import java.util.HashMap;

public class LocationApi extends BaseApi{

	/**
	 * 加载地址
	 * @param callback
	 * @param tag
	 * @param parentId
	 */
	public void loadLocations(RequestCallback callback, int tag, String parentId) {
		HashMap<String, String>  params = new HashMap<>();
		// parentId goes in unchanged; nothing here checks it for null or empty.
		params.put("parent_location_id", parentId);
		params.put("location_status", "1");
		client.request("location.location.list", callback, tag, params, LocationListBean.class);
	}
}
