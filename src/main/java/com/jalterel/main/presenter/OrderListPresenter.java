/*
 * Drives the order list screen: loading a first page, loading more, finishing an order, pushing
 * its message, and starting payment for collected goods. Each action has its own request code: 29
 * first page, 30 more, 31 finish, 32 message, 19 payment. handleResult maps each code back to the
 * matching activity call. A payment result opens PayActivity with the returned SKU and price and
 * order type 3.
 */
package com.jalterel.main.presenter;

import com.jalterel.main.activity.OrderListActivity;
import com.jalterel.main.activity.PayActivity;
import com.jalterel.main.bean.BaseBean;
import com.jalterel.main.bean.OrderListBean;
import com.jalterel.main.bean.StagePayBean;
import com.jalterel.main.util.IntentBuilder;

public class OrderListPresenter extends BasePresenter {

  OrderListActivity activity;

  public OrderListPresenter(OrderListActivity activity) {
    super(activity);
    this.activity = activity;
  }

  public void queryOrderList(String homeDelivery, String statusCode, String levelCode,
                             String sourceId, String categoryId, String page, boolean refresh) {
    // The keyword and orderPutId arguments are sent empty, and code 29 makes showOrders receive
    // false.
    getOrderApi().loadOrderPuts(this, 29, "", homeDelivery, statusCode,
        levelCode, sourceId, categoryId, "", page, refresh);
  }

  public void queryOrderListMore(String homeDelivery, String statusCode, String levelCode,
                                 String sourceId, String page) {
    // Code 30 makes showOrders receive true; categoryId is sent empty and refresh is always false
    // here.
    getOrderApi().loadOrderPuts(this, 30, "", homeDelivery, statusCode,
        levelCode,
        sourceId, "", "", page, false);
  }

  public void fetchOrderMessage(String orderPutId) {
    getMessageApi().pushOrderPut(this, 32, orderPutId);
  }

  public void submitOrder(String orderPutId, String typeCode, String typeContent) {
    getOrderApi().finishOrderPut(this, 31, orderPutId, typeCode, typeContent);
  }

  public void payStage(String orderPutId, String orderCost) {
    getOrderApi().createOrderPayment(this, 19, orderPutId, orderCost);
  }

  @Override
  public void handleResult(BaseBean bean, int requestCode) {
    switch (requestCode) {
      case 29:
        activity.showOrders((OrderListBean) bean.data, false);
        break;
      case 30:
        activity.showOrders((OrderListBean) bean.data, true);
        break;
      case 31:
        // The server's reply is shown first, then the finished order is taken off the list.
        activity.showToast((String) bean.data);
        activity.removeOrder();
        break;
      case 32:
        activity.showToast((String) bean.data);
        break;
      case 19:
        StagePayBean data = (StagePayBean) bean.data;
        // sku_name is fixed text and order_type_id is "3"; the SKU id, quantity, service and price
        // come from the payment response.
        new IntentBuilder(activity, PayActivity.class)//
            .putString("sku_id", data.sku_id)//
            .putString("sku_num", data.number)//
            .putString("sku_name", "代收货款")//
            .putString("order_service", data.order_service)//
            .putString("order_type_id", "3")//
            .putString("price", data.pay_price)//
            .start();
        break;
    }
  }


}
