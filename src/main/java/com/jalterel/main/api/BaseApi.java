/*
 * Gives each API subclass the instance HttpManager.getInstance() returns, as client.
 */
package com.jalterel.main.api;

import com.jalterel.main.http.HttpManager;

public abstract class BaseApi {

	protected HttpManager client;
	
	public BaseApi() {
		client = HttpManager.getInstance();
	}
}
