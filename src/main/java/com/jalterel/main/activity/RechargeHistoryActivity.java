/*
 * Lists the user's recharge history in pages, with pull-to-refresh and load-more.
 * RechargeHistoryPresenter is asked for a page, and showHistory either replaces the rows (isMore
 * false) or appends to them. An empty first page shows mNullView, and tapping that view reloads
 * page 1. onPrepared stops both the refresh and the load-more indicators.
 */
package com.jalterel.main.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import app.small.elephant.R;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jalterel.main.adapter.RechHistoryAdapter;
import com.jalterel.main.bean.RechListBean;
import com.jalterel.main.presenter.RechargeHistoryPresenter;

import java.util.ArrayList;
import java.util.List;

public class RechargeHistoryActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private RechargeHistoryPresenter historyPresenter;
    private List<RechListBean.History> historyList;
    private RechHistoryAdapter historyAdapter;
    /**
     * Last page requested: reset to 1 on refresh or a tap of the empty view, and raised only by
     * load-more.
     */
    private int pageIndex = 1;
    @BindView(R.id.activity_rech_history_msg_list)
    RecyclerView mRechListRv;

    @BindView(R.id.activity_rech_history_refresh)
    BGARefreshLayout mRefreshLayout;

    @BindView(R.id.activity_rech_history_null)
    LinearLayout mNullView;

    @Override
    protected void onInit(Bundle savedInstanceState) {

        mRechListRv.setLayoutManager(new LinearLayoutManager(this));
        historyList = new ArrayList<>();
        historyAdapter = new RechHistoryAdapter(this,null,historyList);
        mRechListRv.setAdapter(historyAdapter);

        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(this, true));
        setClickListeners(mNullView);

        historyPresenter = new RechargeHistoryPresenter(this);
        historyPresenter.loadRechargeHistory(1,false,true);
    }

    @Override
    protected void click(View v) {
        pageIndex = 1;
        historyPresenter.loadRechargeHistory(1,false,true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rech_history;
    }

    @Override
    protected String getTitleText() {
        return "充值记录";
    }

    public void showHistory(List<RechListBean.History> list, boolean isMore) {
        // A first-page result clears the old rows first. A non-empty list hides the empty view; an
        // empty list shows it only on a first-page result and leaves existing rows alone when
        // loading more.
        if(!isMore)
            historyList.clear();

        if(list!=null&&list.size()>0) {
            historyList.addAll(list);
            setNullViewVisible(false);
        }else if(!isMore)
            setNullViewVisible(true);

        historyAdapter.notifyDataSetChanged();
    }

    public void setNullViewVisible(boolean isNeed) {
        if(isNeed)
            mNullView.setVisibility(View.VISIBLE);
        else mNullView.setVisibility(View.GONE);
    }

    @Override
    public void onPrepared() {
        mRefreshLayout.endLoadingMore();
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageIndex = 1;
        historyPresenter.loadRechargeHistory(1,false,false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // a full page of 10 means more may follow
        if(historyList.size()%10==0) {
            // E.g. with 20 rows the check passes and page 3 is requested. With 23 rows the last
            // page came back short, so a toast says there is no more.
            pageIndex++;
            historyPresenter.loadRechargeHistory(pageIndex,true,true);
        }else showToast("没有更多了！");
        return false;
    }
}
