/*
 * Builds message requests: loading templates, pushing a pickup notice, listing exception messages
 * and deleting a message. Each method fills a string map, adding ids read from PreferenceHelper
 * where the endpoint takes them. It then hands the map to client.request with the caller's
 * callback and tag and the bean class to parse into.
 */
package com.jalterel.main.api;

import com.jalterel.main.bean.ExceptionMsgListBean;
import com.jalterel.main.bean.MessageListBean;
import com.jalterel.main.http.RequestCallback;
import com.jalterel.main.util.PreferenceHelper;

import java.util.HashMap;

public class MessageApi extends BaseApi{

	/**
	 * 获取模板数据
	 * @param callback
	 * @param tag
	 */
	public void loadMessageTemplates(RequestCallback callback, int tag) {
		HashMap<String, String> params = new HashMap<>();
		params.put("message_type_id", "2");
		// The value is whatever was saved under this key in preferences; nothing here checks it.
		params.put("professional_stage_id", PreferenceHelper.getInstance().getString("professional_stage_id"));
		// Passes an explicit false as the last argument, where other calls leave it out or forward
		// isReload.
		client.request("messages.template.filter", callback, tag, params, MessageListBean.class, false);
	}
	
	/**
	 * 推送取件消息
	 * @param callback
	 * @param tag
	 * @param orderPutId
	 */
	public void pushOrderPut(RequestCallback callback, int tag, String orderPutId) {
		HashMap<String, String> params = new HashMap<>();
		params.put("order_put_id", orderPutId);
		client.request("order_put.put.push", callback, tag, params, String.class);
	}
	
	/**
	 * 获取异常消息列表
	 * @param callback
	 * @param tag
	 * @param status
	 * @param page
	 * @param isReload
	 */
	public void loadExceptionMessages(RequestCallback callback, int tag, String status, String page, boolean... isReload) {
		HashMap<String, String> params = new HashMap<>();
		params.put("message_push_id", "1");
		params.put("push_platform_status", status);
		params.put("message_type_id", "2");
		params.put("sender_user_id", PreferenceHelper.getInstance().getString("user_id"));
		params.put("page", page);
		// isReload is a varargs array forwarded as is, so callers may omit it.
		client.request("messages.message.exception", callback, tag, params, ExceptionMsgListBean.class, isReload);
	}
	
	/**
	 * 删除消息
	 * @param callback
	 * @param tag
	 * @param messageId
	 */
	public void deleteMessage(RequestCallback callback, int tag, String messageId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("message_id", messageId);
		params.put("sender_user_id", PreferenceHelper.getInstance().getString("user_id"));
		client.request("messages.message.delete", callback, tag, params, String.class);
	}
}
