/*
 * Checks for a new app version and downloads the package. checkVersion sends fixed client, type
 * and name values and parses the reply into VersionBean. downloadApk hands the url to
 * client.download with a local path from ApkFileUtils for the given version, and progress is
 * reported through the listener.
 */
package com.jalterel.main.api;

import com.jalterel.main.bean.VersionBean;
import com.jalterel.main.http.HttpManager;
import com.jalterel.main.http.RequestCallback;
import com.jalterel.main.util.ApkFileUtils;

import java.util.HashMap;

public class VersionApi extends BaseApi{
	
	/**
	 * 检测版本更新
	 * @param callback
	 * @param tag
	 */
	public void checkVersion(RequestCallback callback, int tag) {
		HashMap<String, String> params = new HashMap<>();
		params.put("version_client", "2");
		params.put("version_type", "2");
		params.put("version_name", "xxyz");
		client.request("version.version.item", callback, tag, params, VersionBean.class, false);
	}
	
	/**
	 * 下载apk包
	 * @param url
	 * @param version 版本号
	 * @param listener 监听器
	 */
	public void downloadApk(String url, String version, HttpManager.DownloadListener listener) {
		client.download(url, ApkFileUtils.getApkPath(version), listener);
	}
}
