/*
 * Builds a payment order for a single SKU and passes the server's order data to the activity's pay
 * dialog.
 */
package com.jalterel.main.presenter;

import com.jalterel.main.activity.PayActivity;
import com.jalterel.main.bean.BaseBean;
import com.jalterel.main.bean.ItemBean;
import com.jalterel.main.bean.PayOrderBean;

import java.util.ArrayList;
import java.util.List;

public class PayPresenter extends BasePresenter {

  PayActivity activity;

  public PayPresenter(PayActivity activity) {
    super(activity);
    this.activity = activity;
  }

  public void createPayOrder(String payType, String skuId, String skuNum, String orderTypeId,
                             String orderService) {
    // The order always carries exactly one item, built from the SKU id and quantity.
    List<ItemBean> items = new ArrayList<>(1);
    ItemBean itemBean = new ItemBean(skuId, skuNum);
    items.add(itemBean);

    // Pay type "2" uses code 12 and any other type uses 11, and handleResult treats both the same
    // way. payType must be non-null, because equals is called on it.
    boolean isTaobao = payType.equals("2");
    int requestCode = isTaobao ? 12
        : 11;

    getOrderApi().createOrder(this, requestCode, payType, orderTypeId, orderService, items);
  }

  @Override
  public void handleResult(BaseBean baseBean, int requestCode) {
    switch (requestCode) {
      case 11:
      case 12:
        PayOrderBean alipayBean = (PayOrderBean) baseBean.data;
        activity.showPayDialog(alipayBean);
        break;
    }
  }
}
