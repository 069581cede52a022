/*
 * Lists packages under four tabs, with a sliding tab indicator, pull-to-refresh and paged
 * load-more, fetching through SendPkgPresenter. Each tab maps to a type code ("1", "3", "5", "9")
 * that is stored in type and sent with each request together with a page number. refreshPackages
 * and stopRefreshing are public entry points that take loaded results and end the refresh layout's
 * animations. The packages list is the same instance the adapter holds, so it is changed in place
 * and followed by notifyDataSetChanged.
 */
package com.jalterel.main.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jalterel.main.adapter.SendListAdapter;
import com.jalterel.main.bean.SendListBean;
import com.jalterel.main.presenter.SendPkgPresenter;

import java.util.ArrayList;
import java.util.List;

public class SendPkgFragment extends BaseFragment implements
        View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.fragment_send_weigh_btn) TextView mWeigBtn;
    @BindView(R.id.fragment_send_pay_btn) TextView mPayBtn;
    @BindView(R.id.fragment_send_finish_btn) TextView mFinishBtn;
    @BindView(R.id.fragment_send_paid_btn) TextView mPaidBtn;
    @BindView(R.id.fragment_send_tab_tv) TextView mTabTv;
    @BindView(R.id.fragment_send_pkg_lv) RecyclerView mSendListRv;
    @BindView(R.id.fragment_send_pkg_refresh) BGARefreshLayout mRefreshLayout;
    @BindView(R.id.fragment_send_pkg_null) LinearLayout mNullView;

    private int screenWidth;
    private int currentTab;
    /**
     * Page last requested: reset to 1 by tab clicks and pull-to-refresh, and incremented before
     * each load-more request.
     */
    private int page = 1;
    private String type;
    private SendPkgPresenter presenter;
    private SendListAdapter adapter;
    /**
     * Shared with the adapter; reassigning it would leave the adapter showing the old list.
     */
    private List<SendListBean.Package>packages;

    @Override
    protected void initView(Bundle savedInstanceState) {
        inflateLayout(R.layout.fragment_send_pkg);
        showTitleBar();
        setTitle("寄件");
        super.setProgressVisible(false);
        currentTab = 0;
        // Full display width, used to place the indicator at quarter-width steps.
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        setClickListeners(mWeigBtn, mPayBtn, mPaidBtn, mFinishBtn);

        mSendListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        packages = new ArrayList<>();
        adapter = new SendListAdapter(activity, null, packages);
        mSendListRv.setAdapter(adapter);
        mSendListRv.setItemAnimator(new DefaultItemAnimator());
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(getActivity(), true));

        type = "1";
        presenter = new SendPkgPresenter(activity, this);
        // The third argument is true only for load-more requests; the fourth is true here and for
        // tab clicks, and false for pull-to-refresh and load-more.
        presenter.loadSendList(type, 1, false, true);
    }

    @Override
    public void onViewClick(View view) {
        // A click on the already-selected tab still reloads page 1 but leaves the indicator where
        // it is.
        int newTab = 0;
        page = 1;
        switch (view.getId()) {
            case R.id.fragment_send_weigh_btn:
                newTab = 0;
                type = "1";
                presenter.loadSendList(type, 1, false, true);
                break;
            case R.id.fragment_send_pay_btn:
                newTab = 1;
                type = "3";
                presenter.loadSendList(type, 1, false, true);
                break;
            case R.id.fragment_send_paid_btn:
                newTab = 2;
                type = "5";
                presenter.loadSendList(type, 1, false, true);
                break;
            case R.id.fragment_send_finish_btn:
                newTab = 3;
                type = "9";
                presenter.loadSendList(type, 1, false, true);
                break;
        }
        if (currentTab != newTab) {
            moveTabIndicator(currentTab, newTab);
            currentTab = newTab;
            adapter.notifyDataSetChanged();
        }
    }

    public void refreshPackages(List<SendListBean.Package> list, boolean isLoadMore) {
        // A fresh load replaces the list; a load-more appends to it.
        if (!isLoadMore) packages.clear();
        if (!isListEmpty(list)) {
            packages.addAll(list);
            hideViews(mNullView);
        } else {
            // An empty load-more result keeps the current items and leaves the empty view hidden.
            if (!isLoadMore) showViews(mNullView);
        }
        adapter.notifyDataSetChanged();
        if (!isLoadMore) mSendListRv.smoothScrollToPosition(0);
    }

    public void stopRefreshing() {
        mRefreshLayout.endLoadingMore();
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        page = 1;
        presenter.loadSendList(type, 1, false, false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Pages are taken to hold 10 items, so a count that is not a multiple of 10 means the last
        // page was short: 25 items gives 25 % 10 = 5 and shows the toast, while 20 requests the
        // next page. An empty list gives 0 % 10 = 0 and still requests the next page.
        if (packages.size() % 10 != 0) {
            showToast("没有更多了！");
        } else {
            page++;
            presenter.loadSendList(type, page, true, false);
        }
        return false;
    }

    private void moveTabIndicator(int oldTab, int newTab) {
        if (oldTab == newTab) return;
        // Integer division runs before the multiply: on a 1082-pixel screen 1082 / 4 = 270, so tab
        // 2 sits at 540.
        float oldX = screenWidth / 4 * oldTab;
        float newX = screenWidth / 4 * newTab;
        ObjectAnimator.ofFloat(mTabTv, "translationX", oldX, newX).setDuration(200).start();
    }

    @Override
    protected void onShow() {
        // Title bar, title and progress live on the shared activity, so they are set again each
        // time this fragment is shown.
        showTitleBar();
        setProgressVisible(false);
        setTitle("寄件");
    }
}
