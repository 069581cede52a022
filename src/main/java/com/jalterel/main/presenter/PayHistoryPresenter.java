/*
 * Loads the cost history one page at a time, using code 26 for a first load and 27 for more.
 * handleResult passes false or true to showHistories to match.
 */
package com.jalterel.main.presenter;

import com.jalterel.main.activity.PayHistoryActivity;
import com.jalterel.main.bean.BaseBean;
import com.jalterel.main.bean.RechListBean;

public class PayHistoryPresenter extends BasePresenter {

  PayHistoryActivity activity;

  public PayHistoryPresenter(PayHistoryActivity activity) {
    super(activity);
    this.activity = activity;
  }

  public void loadPayHistory(int page, boolean isLoadMore, boolean showLoading) {
    int requestCode = isLoadMore ? 27 : 26;
    // For example, loadPayHistory(2, true, false) sends the page as "2" with code 27.
    getAccountApi().loadCostList(this, requestCode, String.valueOf(page), showLoading);
  }

  @Override
  public void handleResult(BaseBean bean, int requestCode) {
    // The cast happens before the switch, so it applies to every result code.
    RechListBean data = (RechListBean) bean.data;
    switch (requestCode) {
      case 26:
        activity.showHistories(data.list, false);
        break;
      case 27:
        activity.showHistories(data.list, true);
        break;
    }
  }
}
