/*
 * Lets the user pick a courier company from a list. onInit sets up the RecyclerView over a list it
 * shares with CompanyListAdapter and asks CompanyListPresenter to load. The presenter's result
 * arrives through updateCompanies. Picking a row comes back through onOrderAction, which posts a
 * code-6 MessageEvent with the company's name, id and code and then closes the screen.
 */
package com.jalterel.main.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.small.elephant.R;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jalterel.main.adapter.CompanyListAdapter;
import com.jalterel.main.adapter.OrderActionListener;
import com.jalterel.main.bean.CompanyListBean;
import com.jalterel.main.event.MessageEvent;
import com.jalterel.main.presenter.CompanyListPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CompanyListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, OrderActionListener {

    @BindView(R.id.activity_choose_company_msg_list)
    RecyclerView mCompanyListRv;
    @BindView(R.id.activity_choose_company_refresh)
    BGARefreshLayout mRefreshLayout;
    private CompanyListPresenter presenter;
    private CompanyListAdapter adapter;
    /**
     * The adapter holds this same list instance, so it is refilled in place and never replaced.
     */
    List<CompanyListBean.Company> companies;
    private String pageType;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Forwarded unchanged as the second argument of the posted MessageEvent.
        pageType = getIntent().getStringExtra("page_type");
        presenter = new CompanyListPresenter(this);
        mCompanyListRv.setLayoutManager(new LinearLayoutManager(this));
        companies = new ArrayList<>();
        adapter = new CompanyListAdapter(this, this, companies);
        mCompanyListRv.setAdapter(adapter);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(this, true));
        presenter.loadCompanyList();
    }

    public void updateCompanies(List<CompanyListBean.Company> companies) {
        // Clearing and refilling keeps the adapter's reference valid before it is told to redraw.
        this.companies.clear();
        this.companies.addAll(companies);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected String getTitleText() {
        return "选择快递公司";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_list;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh ends at once without reloading the list.
        mRefreshLayout.endLoadingMore();
        mRefreshLayout.endRefreshing();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines every load-more request.
        return false;
    }

    @Override
    public void onOrderAction(int action, int position, String... data) {
        // action and position are ignored. data must hold the name, id and code at indices 0 to 2.
        // Code 6 matches neither finish case in BaseActivity, so other screens stay open and see
        // the event only in onEventListener.
        MessageEvent event = new MessageEvent(6, pageType)
                .putExtra("company_name", data[0])
                .putExtra("company_id", data[1])
                .putExtra("company_code", data[2]);
        EventBus.getDefault().post(event);
        finish();
    }
}
