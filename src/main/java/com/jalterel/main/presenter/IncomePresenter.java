/*
 * Fetches income totals with request code 45 and shows last month's and this month's figures in
 * IncomeActivity.
 */
package com.jalterel.main.presenter;

import com.jalterel.main.activity.IncomeActivity;
import com.jalterel.main.bean.BaseBean;
import com.jalterel.main.bean.IncomeBean;

public class IncomePresenter extends BasePresenter {

    private IncomeActivity view;

    public IncomePresenter(IncomeActivity view) {
        super(view);
        this.view = view;
    }

    public void loadIncome() {
        getPiecesApi().loadIncomeTotal(this, 45);
    }

    @Override
    protected void handleResult(BaseBean response, int requestCode) {
        // Every reply is cast to IncomeBean, since this presenter sends only code 45.
        IncomeBean bean = (IncomeBean) response.data;
        view.showIncome(bean.last_month, bean.this_month);
    }
}
