/*
 * Pages through the income list for IncomeListActivity. Code 37 loads a page, with or without a
 * loading indicator, and passes false to showIncomeList. Code 38 never shows loading and passes
 * true.
 */
package com.jalterel.main.presenter;

import com.jalterel.main.activity.IncomeListActivity;
import com.jalterel.main.bean.BaseBean;
import com.jalterel.main.bean.IncomeListBean;

public class IncomeListPresenter extends BasePresenter {

    IncomeListActivity view;

    public IncomeListPresenter(IncomeListActivity view) {
        super(view);
        this.view = view;
    }

    public void loadIncomeList(String page, boolean showLoading) {
        getPiecesApi().loadIncomeList(this, 37, page, showLoading);
    }

    public void loadMoreIncomeList(String page) {
        getPiecesApi().loadIncomeList(this, 38, page, false);
    }

    @Override
    public void handleResult(BaseBean response, int requestCode) {
        // The cast comes before the switch, so every reply, whatever its code, must carry an
        // IncomeListBean.
        IncomeListBean bean = (IncomeListBean) response.data;
        switch (requestCode) {
            case 37:
                view.showIncomeList(bean.list,false);
                break;
            case 38:
                view.showIncomeList(bean.list,true);
                break;
        }
    }
}
