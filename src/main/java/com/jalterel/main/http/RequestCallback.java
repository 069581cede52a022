/*
 * Receives HttpManager outcomes. requestCode echoes the value the caller sent, so one callback can
 * tell its requests apart.
 */
package com.jalterel.main.http;

import com.jalterel.main.bean.BaseBean;

public interface RequestCallback {

	void onResponse();

	void onSuccess(BaseBean response, int requestCode);

	void onFailure(String errorCode, String msg, int... requestCode);

	void setLoadingVisible(boolean visible);

	void showLoading();

	void onNetworkError();

}
