/*
 * Loads the recharge history one page at a time, using code 24 for a first load and 25 for more.
 * handleResult passes false or true to showHistory to match.
 */
package com.jalterel.main.presenter;

import com.jalterel.main.activity.RechargeHistoryActivity;
import com.jalterel.main.bean.BaseBean;
import com.jalterel.main.bean.RechListBean;

public class RechargeHistoryPresenter extends BasePresenter {

  RechargeHistoryActivity activity;

  public RechargeHistoryPresenter(RechargeHistoryActivity activity) {
    super(activity);
    this.activity = activity;
  }

  public void loadRechargeHistory(int page, boolean isLoadMore, boolean showLoading) {
    int requestCode = isLoadMore ? 25 : 24;
    // For example, loadRechargeHistory(1, false, true) sends "1" with code 24 and passes
    // showLoading through.
    getAccountApi().loadRechargeList(this, requestCode, String.valueOf(page), showLoading);
  }

  @Override
  public void handleResult(BaseBean bean, int requestCode) {
    // The cast comes before the switch, so every result code is read as RechListBean.
    RechListBean data = (RechListBean) bean.data;
    switch (requestCode) {
      case 24:
        activity.showHistory(data.list, false);
        break;
      case 25:
        activity.showHistory(data.list, true);
        break;
    }
  }
}
