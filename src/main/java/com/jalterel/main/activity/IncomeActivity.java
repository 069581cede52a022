/*
 * Shows the last-month and this-month income figures, which the presenter loads from onInit and
 * delivers through showIncome. Only the last-month figure is registered for clicks, and tapping it
 * opens IncomeListActivity.
 */
package com.jalterel.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.BindView;

import com.jalterel.main.presenter.IncomePresenter;

public class IncomeActivity extends BaseActivity {
    @BindView(R.id.activity_income_lastmonth_tv)
    TextView mLastMonthTv;
    @BindView(R.id.activity_income_cash_btn)
    TextView mCashBtn;
    @BindView(R.id.activity_income_thismonth_tv)
    TextView mThisMonthTv;

    IncomePresenter presenter;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        setClickListeners(mLastMonthTv);
        presenter = new IncomePresenter(this);
        presenter.loadIncome();
    }

    @Override
    protected String getTitleText() {
        return "我的收入";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income;
    }

    @Override
    protected void click(View v) {
        switch (v.getId()){
            case R.id.activity_income_lastmonth_tv:
                jumpTo(IncomeListActivity.class);
                break;
        }
    }

    /**
     * Both strings are shown exactly as the presenter passes them, with no formatting here.
     */
    public void showIncome(String lastMonth, String thisMonth){
        mLastMonthTv.setText(lastMonth);
        mThisMonthTv.setText(thisMonth);
    }
}
