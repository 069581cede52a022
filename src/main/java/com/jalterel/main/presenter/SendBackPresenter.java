/*
 * Sends an order back with a message (code 33). On success it shows the server's reply, posts the
 * position event and closes the screen.
 */
package com.jalterel.main.presenter;

import com.jalterel.main.activity.SendBackActivity;
import com.jalterel.main.bean.BaseBean;

public class SendBackPresenter extends BasePresenter {

  SendBackActivity activity;

  public SendBackPresenter(SendBackActivity activity) {
    super(activity);
    this.activity = activity;
  }

  public void sendBack(String orderPutId, String message) {
    getOrderApi().returnOrderPut(this, 33, orderPutId, message);
  }

  @Override
  public void handleResult(BaseBean bean, int requestCode) {
    // Every result is handled the same way, because sendBack is the only request this class sends
    // through handleResult.
    activity.showToast((String) bean.data);
    activity.postPositionEvent();
    activity.finish();
  }
}
