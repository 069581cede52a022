/*
 * Loads the SKU list for goods_id "4", a fixed id, and parses the response into RechItemBean;
 * callers supply only the callback and tag.
 */
package com.jalterel.main.api;

import com.jalterel.main.bean.RechItemBean;
import com.jalterel.main.http.RequestCallback;

import java.util.HashMap;

public class SkuApi extends BaseApi{

	/**
	 * 加载商品规格列表
	 * @param callback
	 * @param tag
	 */
	public void loadRechItems(RequestCallback callback, int tag) {
		HashMap<String, String> params = new HashMap<>();
		params.put("goods_id", "4");
		client.request("goods.sku.list", callback, tag, params, RechItemBean.class);
	}
	
}
