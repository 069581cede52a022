/*
 * Joins text pieces from a JSON recognition result. For each element of a top-level array it takes
 * the string of the first candidate item and appends it in order.
 */
package com.jalterel.main.util;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * json解析器
 */
public class JsonParser {

	public static String parseJsonArray(String json) {
		StringBuffer ret = new StringBuffer();
		try {
			JSONTokener tokener = new JSONTokener(json);
			JSONObject joResult = new JSONObject(tokener);

			JSONArray words = joResult.getJSONArray("");

			for (int i = 0; i < words.length(); i++) {
				JSONObject wordsJson = words.getJSONObject(i);
				JSONArray items = wordsJson.getJSONArray("");
				// 多个候选结果也只取第一个结果
				JSONObject obj = items.getJSONObject(0);
				ret.append(obj.getString(""));
			}
		} catch (Exception e) {
			// On any parse error, the text gathered so far is returned, which may be empty.
			e.printStackTrace();
		}
		return ret.toString();
	}
}
