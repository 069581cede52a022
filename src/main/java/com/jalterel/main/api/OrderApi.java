/*
 * Wraps the order and pickup endpoints: assigning a shipper, completing, returning and pricing a
 * pickup, creating an order, and loading send items, weights and pickup lists. Every method builds
 * a fresh HashMap of string parameters, and each adds stage_id or user_id read from
 * PreferenceHelper. It then calls client.request with a method name, the caller's callback and
 * tag, and the bean class the response is parsed into. Only loadOrderPuts forwards a reload flag,
 * and only createOrder encodes a structured argument, turning the item list into Base64 JSON
 * before sending.
 */
package com.jalterel.main.api;

import android.util.Base64;

import com.jalterel.main.bean.ItemBean;
import com.jalterel.main.bean.OrderListBean;
import com.jalterel.main.bean.PayOrderBean;
import com.jalterel.main.bean.SearchOrderBean;
import com.jalterel.main.bean.SendDetailBean;
import com.jalterel.main.bean.StagePayBean;
import com.jalterel.main.bean.WeighPriceBean;
import com.jalterel.main.http.RequestCallback;
import com.jalterel.main.util.PreferenceHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

public class OrderApi extends BaseApi{

	/**
	 * 指派取件人
	 * @param callback
	 * @param tag
	 * @param orderCode
	 * @param shipperCode
	 * @param shipperName
	 */
	public void assignShipper(RequestCallback callback, int tag, String orderCode, String shipperCode, String shipperName) {
		HashMap<String, String> params = new HashMap<>();
		params.put("order_code", orderCode);
		params.put("stage_id", PreferenceHelper.getInstance().getString("stage_id"));
		// put_source_id is fixed to "1" here and in putOrder, while loadOrderPuts takes it from
		// the caller.
		params.put("put_source_id", "1");
		params.put("shipper_code", shipperCode);
		params.put("shipper_name", shipperName);
		client.request("order_put.put.shipper", callback, tag, params, SearchOrderBean.class);
	}
	
	/**
	 * 网点取件
	 * @param callback
	 * @param tag
	 * @param orderPutId
	 * @param orderCode
	 * @param orderPutPhone
	 * @param orderName
	 * @param templateId
	 * @param shipperName
	 * @param shipperCode
	 * @param isWallet
	 */
	public void putOrder(RequestCallback callback, int tag, String orderPutId, String orderCode, String orderPutPhone,
			String orderName, String templateId, String shipperName, String shipperCode, String isWallet) {
		HashMap<String, String> params = new HashMap<>();
		// Sends both user_id and stage_id from preferences alongside the pickup fields; isWallet
		// is passed through as a string, not parsed.
		params.put("user_id", PreferenceHelper.getInstance().getString("user_id"));
		params.put("stage_id", PreferenceHelper.getInstance().getString("stage_id"));
		params.put("order_put_id", orderPutId);
		params.put("order_code", orderCode);
		params.put("order_put_phone", orderPutPhone);
		params.put("order_name", orderName);
		params.put("message_template_id", templateId);
		params.put("shipper_name", shipperName);
		params.put("shipper_code", shipperCode);
		params.put("is_wallet", isWallet);
		params.put("put_source_id", "1");
		client.request("order_put.put.put", callback, tag, params, String.class);
	}
	
	/**
	 * 创建订单
	 * @param callback
	 * @param tag
	 * @param payTypeId
	 * @param orderTypeId
	 * @param orderService
	 * @param items
	 */
	public void createOrder(RequestCallback callback, int tag, String payTypeId, String orderTypeId, 
			String orderService, List<ItemBean> items) {
		// Serializes the item list with Gson, then Base64-encodes the JSON so it travels as one
		// string parameter. An empty list becomes "[]" before encoding. getBytes() uses the
		// platform default charset. Base64.DEFAULT wraps long output with line breaks, which
		// become part of the sent value.
		String content = new Gson().toJson(items);
		content = Base64.encodeToString(content.getBytes(), Base64.DEFAULT);
		HashMap<String, String> params = new HashMap<>();
		params.put("user_id", PreferenceHelper.getInstance().getString("user_id"));
		params.put("order_service", orderService);
		params.put("pay_type_id", payTypeId);
		params.put("order_type_id", orderTypeId);
		params.put("items", content);
		client.request("orders.order.createorder", callback, tag, params, PayOrderBean.class);
	}
	
	/**
	 * 获取货品详情
	 * @param callback
	 * @param tag
	 * @param orderSendCode
	 */
	public void loadSendItems(RequestCallback callback, int tag, String orderSendCode) {
		HashMap<String, String> params = new HashMap<>();
		params.put("stage_id", PreferenceHelper.getInstance().getString("stage_id"));
		params.put("order_send_code", orderSendCode);
		// The response parses into SendDetailBean.
		client.request("order_send.send.stageitem", callback, tag, params, SendDetailBean.class);
	}
	
	/**
	 * 计算并获取重量
	 * @param callback
	 * @param tag
	 * @param sendCode
	 * @param weight
	 */
	public void loadSendWeight(RequestCallback callback, int tag, 
			String sendCode, String weight) {
		HashMap<String, String> params = new HashMap<>();
		params.put("stage_id", PreferenceHelper.getInstance().getString("stage_id"));
		params.put("order_send_code", sendCode);
		// The weight is passed as a string with no format check here; the response parses into
		// WeighPriceBean.
		params.put("fact_weight", weight);
		client.request("order_send.send.stageweight", callback, tag, params, WeighPriceBean.class);
	}
	
	/**
	 * 获取取件列表
	 * @param callback
	 * @param tag
	 * @param orderCode
	 * @param putHomeDelivery
	 * @param putStatusCode
	 * @param putLevelCode
	 * @param putSourceId
	 * @param categoryId
	 * @param orderPutId
	 * @param page
	 * @param isReload
	 */
	public void loadOrderPuts(RequestCallback callback, int tag, String orderCode, String putHomeDelivery,
			String putStatusCode, String putLevelCode, String putSourceId, String categoryId, String orderPutId, 
			String page, boolean isReload) {
		HashMap<String, String> params = new HashMap<>();
		params.put("stage_id", PreferenceHelper.getInstance().getString("stage_id"));
		params.put("order_code", orderCode);
		// putHomeDelivery comes before putStatusCode in the signature, so callers must pass them
		// in that order. Every filter is put even when null or empty.
		params.put("put_status_code", putStatusCode);
		params.put("put_home_delivery", putHomeDelivery);
		params.put("put_level_code", putLevelCode);
		params.put("put_source_id", putSourceId);
		// categoryId is sent under parent_category_id.
		params.put("parent_category_id", categoryId);
		params.put("order_put_id", orderPutId);
		params.put("page", page);
		// isReload is a plain boolean here, unlike the varargs flag in other APIs, so callers must
		// always pass it.
		client.request("order_put.put.list", callback, tag, params, OrderListBean.class, isReload);
	}
	
	/**
	 * 完成取件
	 * @param callback
	 * @param tag
	 * @param orderPutId
	 * @param typeCode
	 * @param typeContent
	 */
	public void finishOrderPut(RequestCallback callback, int tag, String orderPutId, String typeCode, String typeContent) {
		HashMap<String, String> params = new HashMap<>();
		params.put("stage_id", PreferenceHelper.getInstance().getString("stage_id"));
		params.put("order_put_id", orderPutId);
		// typeCode and typeContent map to put_out_type_code and put_out_type_content;
		// returnOrderPut reuses put_out_type_content for its remarks.
		params.put("put_out_type_code", typeCode);
		params.put("put_out_type_content", typeContent);
		client.request("order_put.put.finish", callback, tag, params, String.class);
	}
	
	/**
	 * 计算并获取费用结果
	 * @param callback
	 * @param tag
	 * @param orderPutId
	 * @param orderCost
	 */
	public void createOrderPayment(RequestCallback callback, int tag, String orderPutId, String orderCost) {
		HashMap<String, String> params = new HashMap<>();
		params.put("stage_id", PreferenceHelper.getInstance().getString("stage_id"));
		params.put("order_put_id", orderPutId);
		params.put("order_cost", orderCost);
		// orderCost is sent as given; the payment result parses into StagePayBean.
		client.request("order_put.put.paycreate", callback, tag, params, StagePayBean.class);
	}
	
	/**
	 * 订单退回
	 * @param callback
	 * @param tag
	 * @param orderPutId
	 * @param remarks
	 */
	public void returnOrderPut(RequestCallback callback, int tag, String orderPutId, String remarks) {
		HashMap<String, String> params = new HashMap<>();
		params.put("stage_id", PreferenceHelper.getInstance().getString("stage_id"));
		params.put("order_put_id", orderPutId);
		params.put("put_out_type_content", remarks);
		// Sends remarks as put_out_type_content without a put_out_type_code, unlike
		// finishOrderPut.
		client.request("order_put.put.back", callback, tag, params, String.class);
	}
}
