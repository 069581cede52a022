package com.jalterel.main.api;

import com.jalterel.main.bean.HomeItemBean;
import com.jalterel.main.bean.IncomeBean;
import com.jalterel.main.bean.IncomeListBean;
import com.jalterel.main.bean.PiecesListBean;
import com.jalterel.main.bean.SendListBean;
import com.jalterel.main.bean.UpdateMsgBean;
import com.jalterel.main.http.RequestCallback;
import com.jalterel.main.util.PreferenceHelper;

import java.util.HashMap;

public class StageApi extends BaseApi{

	/**
	 * 网点首页item列表
	 * @param callback
	 * @param tag
	 * @param isReload
	 */
	public void loadHomeItems(RequestCallback callback, int tag, boolean... isReload) {
		// isReload is optional varargs and is forwarded to send unchanged.
		HashMap<String, String> params = new HashMap<>();
		params.put("stage_id", PreferenceHelper.getInstance().getString("stage_id"));
		client.request("stages.stage.homecategory", callback, tag, params, HomeItemBean.class, isReload);
	}
	
	/**
	 * 获取待发件列表、已发件列表
	 * @param callback
	 * @param tag
	 * @param sendStatusCode
	 * @param page
	 * @param isReload
	 */
	public void loadSendList(RequestCallback callback, int tag, String sendStatusCode, String page, boolean... isReload) {
		HashMap<String, String> params = new HashMap<>();
		params.put("stage_id", PreferenceHelper.getInstance().getString("stage_id"));
		params.put("send_status_code", sendStatusCode);
		params.put("page", page);
		client.request("order_send.send.stage", callback, tag, params, SendListBean.class, isReload);
	}
	
	/**
	 * 完善网点信息
	 * @param callback
	 * @param tag
	 * @param stageName
	 * @param phone
	 * @param locationId
	 * @param locationName
	 * @param address
	 * @param professionalStageId
	 * @param templateId
	 * @param idCard
	 * @param shopName
	 * @param longidute
	 * @param latidute
	 */
	public void updateStage(RequestCallback callback, int tag, String stageName, String phone,
	        String locationId, String locationName, String address, String professionalStageId, 
	        String templateId, String idCard, String shopName,String longidute, String latidute) {
		// Both ids come from preferences. professionalStageId fills professional_stage_id and shopName fills
		// stage_shop_name, so the argument order decides which key each value lands in.
		HashMap<String, String> params = new HashMap<>();
		params.put("user_id", PreferenceHelper.getInstance().getString("user_id"));
		params.put("stage_id", PreferenceHelper.getInstance().getString("stage_id"));
		params.put("stage_name", stageName);
		params.put("stage_phone", phone);
		params.put("location_id", locationId);
		params.put("location_name", locationName);
		params.put("stage_address", address);
		params.put("professional_stage_id", professionalStageId);
		params.put("stage_template", templateId);
		params.put("identity_card", idCard);
		// These keys are spelled longidute and latidute here, but longitude and latitude in
		// register; each call sends its own spelling.
		params.put("longidute", longidute);
		params.put("latidute", latidute);
		params.put("stage_shop_name", shopName);
		client.request("stages.stage.item", callback, tag, params, UpdateMsgBean.class);
	}
	
	/**
	 * 获取取件员列表
	 * @param callback
	 * @param tag
	 * @param isReload
	 */
	public void loadReceiveList(RequestCallback callback, int tag, boolean isReload) {
		HashMap<String, String> params = new HashMap<>();
		params.put("stage_id", PreferenceHelper.getInstance().getString("stage_id"));
		client.request("stages.receive.list", callback, tag, params, PiecesListBean.class, isReload);
	}
	
	/**
	 * 保存派费信息
	 * @param callback
	 * @param tag
	 * @param shipperId
	 * @param shipperCode
	 * @param shipperName
	 * @param cost
	 */
	public void saveReceiveItem(RequestCallback callback, int tag, String shipperId, String shipperCode,
			String shipperName, String cost) {
		// Saving and deleting a receive item are both keyed by the stored stage_id plus
		// shipper_id.
		HashMap<String, String> params = new HashMap<>();
		params.put("stage_id", PreferenceHelper.getInstance().getString("stage_id"));
		params.put("shipper_id", shipperId);
		params.put("shipper_code", shipperCode);
		params.put("shipper_name", shipperName);
		params.put("receive_cost", cost);
		client.request("stages.receive.item", callback, tag, params, String.class);
	}
	
	/**
	 * 删除派费单项
	 * @param callback
	 * @param tag
	 * @param shipperId
	 */
	public void deleteReceiveItem(RequestCallback callback, int tag, String shipperId) {
		HashMap<String, String> params = new HashMap<>();
		params.put("stage_id", PreferenceHelper.getInstance().getString("stage_id"));
		params.put("shipper_id", shipperId);
		client.request("stages.receive.delete", callback, tag, params, String.class);
	}
	
	/**
	 * 加载收入列表
	 * @param callback
	 * @param tag
	 * @param page
	 * @param isReload
	 */
	public void loadIncomeList(RequestCallback callback, int tag, String page, boolean isReload) {
		HashMap<String, String> params = new HashMap<>();
		params.put("stage_id", PreferenceHelper.getInstance().getString("stage_id"));
		// income_status is always "1".
		params.put("income_status", "1");
		params.put("page", page);
		client.request("order_put.income.list", callback, tag, params, IncomeListBean.class, isReload);
	}

	/**
	 * 加载收入统计
	 * @param callback
	 * @param tag
	 */
	public void loadIncomeTotal(RequestCallback callback, int tag) {
		HashMap<String, String> params = new HashMap<>();
		params.put("stage_id", PreferenceHelper.getInstance().getString("stage_id"));
		client.request("order_put.income.total", callback, tag, params, IncomeBean.class);
	}
}
