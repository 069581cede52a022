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

  public void loadPkgDetail(String orderPutId) {
    getOrderApi().loadSendItems(this, 17, orderPutId);
  }

  public void loadInvitation(String addressId, String orderPutId) {
    getOrderApi().loadSendWeight(this, 18, addressId, orderPutId);
  }

  @Override
  public void handleResult(BaseBean bean, int requestCode) {
    switch (requestCode) {
      case 17:
        SendDetailBean data = (SendDetailBean) bean.data;
        activity.showDetail(data);
        break;
      case 18:
        activity.jumpTo(InvitationPayActivity.class);
        break;
    }
  }
}
