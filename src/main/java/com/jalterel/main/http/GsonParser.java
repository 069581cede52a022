/*
 * Turns server JSON into a BaseBean whose generic data type is picked at run time. parseBean
 * builds a ParameterizedType of BaseBean over the given class and passes it to one shared Gson,
 * held by a lazily created singleton.
 */
package com.jalterel.main.http;

import com.jalterel.main.bean.BaseBean;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * json解析类
 */

public class GsonParser {

	public static GsonParser instance;
	private Gson gson;

	private GsonParser() {
		gson = new Gson();
	}

	/**
	 * @return 返回GsonParser实例
	 */
	public static GsonParser getInstance() {
		if (instance == null) {
			synchronized (GsonParser.class) {
				if (instance == null) {
					instance = new GsonParser();
				}
			}
		}
		return instance;
	}

	/**
	 * For example, parseBean(json, CompanyListBean.class) makes Gson decode the data field as a
	 * CompanyListBean.
	 */
	public BaseBean parseBean(String json, Class clazz) {
		Type type = newParameterizedType(BaseBean.class, clazz);
		return gson.fromJson(json, type);
	}

	/**
	 * 构造泛型type，解析json使用
	 */
	static ParameterizedType newParameterizedType(final Class rawType, final Type... typeArguments) {
		return new ParameterizedType() {
			public Type getRawType() {
				return rawType;
			}

			public Type getOwnerType() {
				return null;
			}

			public Type[] getActualTypeArguments() {
				return typeArguments;
			}
		};
	}
}
