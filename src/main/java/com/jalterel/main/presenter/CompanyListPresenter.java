/*
 * Loads the shipper company list with request code 8 and hands the decoded list to
 * CompanyListActivity.
 */
package com.jalterel.main.presenter;

import com.jalterel.main.activity.CompanyListActivity;
import com.jalterel.main.bean.BaseBean;
import com.jalterel.main.bean.CompanyListBean;

public class CompanyListPresenter extends BasePresenter {

    CompanyListActivity view;

    public CompanyListPresenter(CompanyListActivity view) {
        super(view);
        this.view = view;
    }

    public void loadCompanyList() {
        getCompanyApi().loadShippers(this, 8);
    }

    @Override
    public void handleResult(BaseBean response, int requestCode) {
        // Every reply is cast to CompanyListBean, since this presenter sends only code 8.
        CompanyListBean bean = (CompanyListBean) response.data;
        view.updateCompanies(bean.list);
    }
}
