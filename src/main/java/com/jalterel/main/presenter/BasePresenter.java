/*
 * Shared base for screen presenters: it starts requests through lazily created API objects and
 * receives their results through the RequestCallback methods, which it routes to the owning
 * BaseActivity. Each request passes this presenter and an integer request code, and that code is
 * how a result is matched to its action. onSuccess handles code 1 (the sign returned by
 * loadCryptonym) itself and hands every other code to handleResult, which subclasses override.
 * onFailure maps fixed error codes to toasts, a recharge dialog, a jump to the review screen, or a
 * new sign request.
 */
package com.jalterel.main.presenter;

import android.text.TextUtils;

import com.jalterel.main.activity.BaseActivity;
import com.jalterel.main.activity.RechargeActivity;
import com.jalterel.main.activity.ReviewActivity;
import com.jalterel.main.api.LocationApi;
import com.jalterel.main.api.MessageApi;
import com.jalterel.main.api.OrderApi;
import com.jalterel.main.api.ShipperApi;
import com.jalterel.main.api.SkuApi;
import com.jalterel.main.api.StageApi;
import com.jalterel.main.api.UserApi;
import com.jalterel.main.api.VersionApi;
import com.jalterel.main.bean.BaseBean;
import com.jalterel.main.bean.DefaultSignBean;
import com.jalterel.main.http.RequestCallback;
import com.jalterel.main.util.DialogCallback;
import com.jalterel.main.util.PreferenceHelper;

public abstract class BasePresenter implements RequestCallback {

  /**
   * Package-visible so subclasses can use its toast, dialog and navigation helpers; every callback
   * here dereferences it, so it must be non-null.
   */
  BaseActivity baseActivity;

  /**
   * Each API field stays null until its getter below creates it, and the getter then returns that
   * same instance for the life of this presenter, so subclasses should use the getters rather than
   * these fields.
   */
  private LocationApi shopApi;

  private OrderApi orderApi;// 订单相关
  private MessageApi messageApi;// 短信相关
  private SkuApi rechargeApi;// 充值相关
  private ShipperApi companyApi;// 快递公司相关
  private UserApi accountApi;// 用户相关
  private StageApi piecesApi;// 件件相关
  private VersionApi downloadApi;// 文件下载

  public BasePresenter(BaseActivity baseActivity) {
    this.baseActivity = baseActivity;
  }

  @Override
  public void setLoadingVisible(boolean lock) {
    // Clicks are locked only when asked to, and only onResponse unlocks them.
    if (lock) baseActivity.lockClicks();
  }

  @Override
  public void onResponse() {
    // Clicks are unlocked and the loading indicator hidden before the activity is told the request
    // has finished; subclasses that override this should call super to keep this cleanup.
    baseActivity.unlockClicks();
    baseActivity.showLoading(false);
    baseActivity.onPrepared();
  }

  @Override
  public void showLoading() {
    baseActivity.showLoading(true);
  }

  @Override
  public void onNetworkError() {
    baseActivity.showToast("服务器连接失败！");
  }

  @Override
  public void onSuccess(BaseBean bean, int requestCode) {
    // Code 1 is used by requestSign and the 507 retry, and it never reaches handleResult, so
    // subclasses must not use it for their own requests.
    switch (requestCode) {
      case 1:
        if (requestCode == 1) {
          // The sign and user id replace whatever login or registration saved under the same keys.
          DefaultSignBean defaultSignBean = (DefaultSignBean) bean.data;
          PreferenceHelper.getInstance().putString("sign", defaultSignBean.sign);
          PreferenceHelper.getInstance().putString("user_id", defaultSignBean.user_id);
        } else {
          baseActivity.showToast("获取密令失败！");
        }
        break;
      default:
        handleResult(bean, requestCode);
        break;
    }
  }

  @Override
  public void onFailure(String code, String msg, int... args) {
    // Codes not listed fall to the default branch, which shows the server's msg, or a generic
    // error when msg is null or empty.
    switch (code) {
      case "1":
        baseActivity.showToast("无网络连接！");
        break;
      case "2":
        baseActivity.showToast("数据解析错误！");
        break;
      case "507":
        // 服务器繁忙时重新获取密令
        baseActivity.showToast("服务器繁忙,请稍后再试！");
        // The new sign request uses code 1, so onSuccess stores its result.
        getAccountApi().loadCryptonym(this, 1);
        break;
      case "3":
        baseActivity.showToast("暂无数据");
        break;
      case "320800":
        // 余额不足
        baseActivity.showDialog("提示", "您的余额不足，无法继续使用青松平台，请及时完成充值！", "充值", "取消", true,
            new DialogCallback() {
              @Override
              public void onConfirm(String... args) {
                baseActivity.jumpTo(RechargeActivity.class);
              }
            });
        break;
      case "310003":
        // Code 310003 opens the review screen with no message.
        baseActivity.jumpTo(ReviewActivity.class);
        break;
      default:
        if (!TextUtils.isEmpty(msg)) {
          baseActivity.showToast(msg);
        } else {
          baseActivity.showToast("未知错误！");
        }
        break;
    }
  }

  /**
   * Hook for subclasses that receives every successful result except code 1; by default the result
   * is dropped.
   */
  protected void handleResult(BaseBean bean, int requestCode) {
    // 默认空方法
  }

  /**
   * The result comes back to onSuccess under code 1, which saves the sign and user id to
   * preferences.
   */
  public void requestSign() {
    getAccountApi().loadCryptonym(this, 1);
  }

  protected StageApi getPiecesApi() {
    if (piecesApi == null) piecesApi = new StageApi();
    return piecesApi;
  }

  protected UserApi getAccountApi() {
    if (accountApi == null) accountApi = new UserApi();
    return accountApi;
  }

  protected LocationApi getShopApi() {
    if (shopApi == null) shopApi = new LocationApi();
    return shopApi;
  }

  protected VersionApi getDownloadApi() {
    if (downloadApi == null) downloadApi = new VersionApi();
    return downloadApi;
  }

  protected ShipperApi getCompanyApi() {
    if (companyApi == null) companyApi = new ShipperApi();
    return companyApi;
  }

  protected OrderApi getOrderApi() {
    if (orderApi == null) orderApi = new OrderApi();
    return orderApi;
  }

  protected MessageApi getMessageApi() {
    if (messageApi == null) messageApi = new MessageApi();
    return messageApi;
  }

  protected SkuApi getRechargeApi() {
    if (rechargeApi == null) rechargeApi = new SkuApi();
    return rechargeApi;
  }
}
