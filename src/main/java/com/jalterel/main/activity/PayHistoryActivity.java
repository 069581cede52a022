/*
 * Paged history list filled through PayHistoryPresenter.loadPayHistory(page, isMore, flag).
 * showHistories replaces or appends rows, and onPrepared stops both spinners. Page 1 is loaded in
 * onInit, on pull-to-refresh, and when the empty view is tapped. Load-more advances the page only
 * after a full page.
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

import com.jalterel.main.adapter.PayHistoryAdapter;
import com.jalterel.main.bean.RechListBean;
import com.jalterel.main.presenter.PayHistoryPresenter;

import java.util.ArrayList;
import java.util.List;

public class PayHistoryActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.activity_pay_history_msg_list)
    RecyclerView mRechListRv;
    @BindView(R.id.activity_pay_history_refresh)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.activity_pay_history_null)
    LinearLayout mNullView;

    private PayHistoryAdapter historyAdapter;
    private List<RechListBean.History> histories;
    private PayHistoryPresenter historyPresenter;
    /**
     * One-based page counter. It is reset by refresh and by a tap on the empty view, and advanced
     * only by load-more.
     */
    private int page = 1;
    @Override
    protected void onInit(Bundle savedInstanceState) {
        mRechListRv.setLayoutManager(new LinearLayoutManager(this));
        histories = new ArrayList<>();
        historyAdapter = new PayHistoryAdapter(this, null, histories);
        mRechListRv.setAdapter(historyAdapter);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(this, true));
        // The empty view doubles as a retry button that reloads page 1.
        setClickListeners(mNullView);
        historyPresenter = new PayHistoryPresenter(this);
        historyPresenter.loadPayHistory(1, false, true);
    }


    @Override
    protected void click(View v) {
        page = 1;
        historyPresenter.loadPayHistory(1, false, true);
    }

    @Override
    protected String getTitleText() {
        return "消费记录";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_history;
    }

    /**
     * With isMore false the list is replaced, and an empty or null result shows the empty view.
     * With isMore true, rows are appended, and an empty append leaves the view as it is.
     */
    public void showHistories(List<RechListBean.History> histories, boolean isMore) {
        if (!isMore)
            this.histories.clear();
        if (histories != null && histories.size() > 0) {
            this.histories.addAll(histories);
            showEmptyView(false);
        } else {
            if (!isMore)//第一次加载或刷新，显示空数据图
                showEmptyView(true);
        }
        historyAdapter.notifyDataSetChanged();
    }

    public void showEmptyView(boolean isEmpty) {
        if (isEmpty) {
            mNullView.setVisibility(View.VISIBLE);
        } else {
            mNullView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPrepared() {
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        page = 1;
        // The same page-1 reload as the initial load, except the last argument is false here.
        historyPresenter.loadPayHistory(1, false, false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // only a full page of 10 can be followed by more
        if (histories.size() % 10 == 0){
            this.page += 1;
            historyPresenter.loadPayHistory(page, true, true);
        }else {
            showToast("没有更多了！");
        }
        return false;
    }
}
