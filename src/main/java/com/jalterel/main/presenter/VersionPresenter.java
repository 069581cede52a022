/*
 * Checks for app updates from MainActivity, installs a saved APK or downloads a new one, and
 * records that the agreement was accepted. Downloaded file paths are saved in preferences under
 * ApkFileUtils.hash(url), so a later call for the same url can install the saved file without
 * downloading it again. If the version check finds no newer version, has no version code, or fails
 * to parse, the activity moves on to checkTrialValidity.
 */
package com.jalterel.main.presenter;

import android.text.TextUtils;

import com.jalterel.main.activity.MainActivity;
import com.jalterel.main.application.MyApplication;
import com.jalterel.main.bean.BaseBean;
import com.jalterel.main.bean.VersionBean;
import com.jalterel.main.http.HttpManager;
import com.jalterel.main.util.ApkFileUtils;
import com.jalterel.main.util.PreferenceHelper;

import java.io.File;

public class VersionPresenter extends BasePresenter {

  MainActivity activity;

  public VersionPresenter(MainActivity activity) {
    super(activity);
    this.activity = activity;
  }

  public void checkVersion() {
    getDownloadApi().checkVersion(this, 39);
  }

  public void installOrDownload(String url, String name) {
    // The hashed url is the preference key that onDownloaded writes the file path under.
    String md5Url = ApkFileUtils.hash(url);
    String filePath = PreferenceHelper.getInstance().getString(md5Url);
    // It falls back to a download when no path is saved, the file no longer exists, or accessing
    // the file throws.
    if (!TextUtils.isEmpty(filePath)) {
      try {
        File loadFile = new File(filePath);
        if (loadFile.exists()) {
          activity.installApk(loadFile);
        } else {
          downloadApk(url, name);
        }
      } catch (Exception e) {
        downloadApk(url, name);
      }
    } else {
      downloadApk(url, name);
    }
  }

  private void downloadApk(String url, String name) {
    getDownloadApi().downloadApk(url, name, new HttpManager.DownloadListener() {
      @Override
      public void onProgress(long total, long current) {
      }

      @Override
      public void onDownloadFailed() {
        // The failure toast is posted with runOnUiThread, while onDownloaded below calls
        // installApk directly.
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            activity.showToast("下载更新包失败！");
          }
        });
      }

      @Override
      public void onDownloaded(File file) {
        // The path is saved under this url's hash so the next installOrDownload can reuse the
        // file.
        PreferenceHelper.getInstance().putString(ApkFileUtils.hash(url), file.getAbsolutePath());
        activity.installApk(file);
      }
    });
  }

  public void acceptAgreement() {
    getAccountApi().agreeStage(this, 44);
  }

  @Override
  public void handleResult(BaseBean bean, int requestCode) {
    switch (requestCode) {
      case 39:
        VersionBean data = (VersionBean) bean.data;
        if (!TextUtils.isEmpty(data.version_code)) {
          try {
            // The value is parsed as a float and then truncated, so "12.0" and "12.9" both give
            // 12; a value that is not a number throws into the catch below.
            int version_code = (int) Float.parseFloat(data.version_code);
            // When MyApplication.versionCode is 0, no update dialog is shown and the check goes on
            // to checkTrialValidity.
            if (MyApplication.versionCode != 0 && version_code > MyApplication.versionCode) {
              // 弹窗提醒
              activity.showUpdateDialog(data.version_status, data.version_url, data.version_name);
            } else {
              activity.checkTrialValidity();
            }
          } catch (Exception ex) {
            activity.showToast("获取版本信息失败！");
            activity.checkTrialValidity();
          }
        } else {
          activity.checkTrialValidity();
        }
        break;
      case 44:
        // 记录已同意协议
        PreferenceHelper.getInstance().putString("is_agree", "1");
        break;
    }
  }
}
