/*
 * Loads a sent package's items (code 17) for display and submits its weight (code 18). When the
 * weight request succeeds it moves on to InvitationPayActivity.
 */
package com.jalterel.main.presenter;

import com.jalterel.main.activity.InvitationPayActivity;
import com.jalterel.main.activity.PkgDetailActivity;
import com.jalterel.main.bean.BaseBean;
import com.jalterel.main.bean.SendDetailBean;

public class PkgDetailPresenter extends BasePresenter {

  PkgDetailActivity activity;

  public PkgDetailPresenter(PkgDetailActivity activity) {
    super(activity);
    this.activity = activity;
  }

  public void loadPkgDetail(String orderSendCode) {
    getOrderApi().loadSendItems(this, 17, orderSendCode);
  }

  public void loadInvitation(String sendCode, String weight) {
    getOrderApi().loadSendWeight(this, 18, sendCode, weight);
  }

  @Override
  public void handleResult(BaseBean bean, int requestCode) {
    switch (requestCode) {
      case 17:
        SendDetailBean data = (SendDetailBean) bean.data;
        activity.showDetail(data);
        break;
      case 18:
        // Nothing is read from the weight response, and the next screen is opened with no extras.
        activity.jumpTo(InvitationPayActivity.class);
        break;
    }
  }
}
