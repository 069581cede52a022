/*
 * Handles the put form in PutFragment: it loads courier companies (8) and message templates (13),
 * looks up an order (20) and submits the put (21). The lookup saves the returned order_put_id in
 * the orderPutId field, and submitPut sends that saved id. A successful searchOrder must therefore
 * come before submitPut, and the id is not cleared after a submit.
 */
package com.jalterel.main.presenter;

import com.jalterel.main.activity.BaseActivity;
import com.jalterel.main.bean.BaseBean;
import com.jalterel.main.bean.CompanyListBean;
import com.jalterel.main.bean.MessageListBean;
import com.jalterel.main.bean.SearchOrderBean;
import com.jalterel.main.fragment.PutFragment;

import java.util.List;

public class PutPresenter extends BasePresenter {

  PutFragment fragment;
  /**
   * Set only by a successful lookup (code 20); it is null until then and keeps its value after a
   * submit.
   */
  private String orderPutId;

  public PutPresenter(BaseActivity baseActivity, PutFragment fragment) {
    super(baseActivity);
    this.fragment = fragment;
  }

  public void searchOrder(String orderCode, String shipperCode, String shipperName) {
    getOrderApi().assignShipper(this, 20, orderCode, shipperCode,
        shipperName);
  }

  public void loadCompanies() {
    getCompanyApi().loadShippers(this, 8);
  }

  public void loadMessages() {
    getMessageApi().loadMessageTemplates(this, 13);
  }

  public void submitPut(String orderCode, String phone, String name,
                        String templateId, String shipperName, String shipperCode, String isRemind) {
    // The order id sent is the one from the last successful lookup, not a parameter.
    getOrderApi().putOrder(this, 21, orderPutId, orderCode, phone,
        name, templateId, shipperName, shipperCode, isRemind);
  }

  @Override
  public void handleResult(BaseBean bean, int requestCode) {
    switch (requestCode) {
      case 8:
        CompanyListBean companyListBean = (CompanyListBean) bean.data;
        List<CompanyListBean.Company> companies = companyListBean.list;
        fragment.showCompanies(companies);
        break;
      case 13:
        MessageListBean data = (MessageListBean) bean.data;
        fragment.showMessageTemplates(data.list);
        break;
      case 20:
        SearchOrderBean searchOrderBean = (SearchOrderBean) bean.data;
        // The id is saved before the fragment is updated, so a submit that follows uses this
        // order.
        this.orderPutId = searchOrderBean.order_put_id;
        fragment.showExpressNumber(searchOrderBean.order_stage_code,
            searchOrderBean.shipper_code,
            searchOrderBean.shipper_name);
        break;
      case 21:
        baseActivity.showToast((String) bean.data);
        // The server's reply is shown, then the form is cleared for the next item.
        fragment.resetForm();
        break;
    }
  }
}
