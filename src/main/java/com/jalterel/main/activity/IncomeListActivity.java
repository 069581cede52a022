/*
 * Shows a paged list of income entries with pull-to-refresh and load-more. Every page goes into
 * the one incomeList that the adapter reads. showIncomeList therefore mutates that list in place
 * and then notifies the adapter. pageIndex tracks the last page requested, and refresh resets it
 * to 1.
 */
package com.jalterel.main.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import app.small.elephant.R;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jalterel.main.adapter.IncomeListAdapter;
import com.jalterel.main.bean.IncomeListBean;
import com.jalterel.main.presenter.IncomeListPresenter;

import java.util.ArrayList;
import java.util.List;

public class IncomeListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.activity_incomelist_rv)
    RecyclerView mIncomeRv;
    @BindView(R.id.activity_incomelist_refresh)
    BGARefreshLayout mRefresh;
    @BindView(R.id.activity_incomelist_null)
    LinearLayout mNullView;

    private IncomeListPresenter presenter;
    private IncomeListAdapter adapter;
    /**
     * The adapter holds this same list instance, so it must be cleared and refilled, never
     * reassigned.
     */
    private List<IncomeListBean.Income> incomeList;
    private int pageIndex = 1;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        incomeList = new ArrayList<>();
        // Handing incomeList itself to the adapter is what makes later in-place changes visible
        // after notifyDataSetChanged.
        adapter = new IncomeListAdapter(this, null, incomeList);
        mIncomeRv.setLayoutManager(new LinearLayoutManager(this));
        mIncomeRv.setAdapter(adapter);
        mIncomeRv.setItemAnimator(new DefaultItemAnimator());
        mRefresh.setDelegate(this);
        mRefresh.setRefreshViewHolder(new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(this, true));
        presenter = new IncomeListPresenter(this);
        presenter.loadIncomeList("1", true);
    }

    @Override
    protected String getTitleText() {
        return "收入明细";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_list;
    }

    /**
     * A false isMore replaces the rows and a true one appends them. The empty view shows only
     * when a replacing load returns no rows. An empty append leaves it as it was.
     */
    public void showIncomeList(List<IncomeListBean.Income> incomeList, boolean isMore) {
        if(!isMore){
            this.incomeList.clear();
        }

        if(!isListEmpty(incomeList)){
            this.incomeList.addAll(incomeList);
            hideViews(mNullView);
        }else if(!isMore){
            showViews(mNullView);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPrepared() {
        // Both indicators are ended because this one callback follows refresh and load-more alike.
        mRefresh.endRefreshing();
        mRefresh.endLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageIndex = 1;
        presenter.loadIncomeList("1", false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // A further page is requested only when the row count is a multiple of 10. For example, 20
        // rows request page 3, while 23 rows show the no-more toast. An empty list also passes,
        // since 0 % 10 is 0.
        if(incomeList.size() % 10 == 0){
            pageIndex++;
            presenter.loadMoreIncomeList(String.valueOf(pageIndex));
        }else{
            showToast("没有更多了！");
        }
        return false;
    }
}
