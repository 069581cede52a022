/*
 * Manages a list of items loaded by PiecesPresenter. The list reloads on every onStart, so it is
 * refreshed whenever the screen comes back into view. The add button and the no-result view both
 * open CompanyListActivity. A code-6 MessageEvent carrying company id, code and name opens
 * CreatePiecesActivity with those values. Any row action deletes that row on the server and
 * removes it locally straight away.
 */
package com.jalterel.main.activity;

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

import com.jalterel.main.adapter.OrderActionListener;
import com.jalterel.main.adapter.PiecesListAdapter;
import com.jalterel.main.bean.PiecesListBean;
import com.jalterel.main.event.MessageEvent;
import com.jalterel.main.presenter.PiecesPresenter;
import com.jalterel.main.util.IntentBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PiecesActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, OrderActionListener {
    @BindView(R.id.activity_pieces_refresh)
    BGARefreshLayout mRefresh;
    @BindView(R.id.activity_pieces_rv)
    RecyclerView mPriceListRv;
    @BindView(R.id.activity_pieces_add_btn)
    TextView mAddbtn;
    @BindView(R.id.activity_pieces_noresult_btn)
    LinearLayout mNoResultBtn;
    private PiecesPresenter piecesPresenter;
    /**
     * The adapter holds this same list, so every change here must be followed by a notify call.
     */
    private List<PiecesListBean.Item> pieces;

    private PiecesListAdapter piecesAdapter;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        setClickListeners(mAddbtn, mNoResultBtn);

        mPriceListRv.setLayoutManager(new LinearLayoutManager(this));
        pieces = new ArrayList<>();
        piecesAdapter = new PiecesListAdapter(this, this, pieces);
        mPriceListRv.setAdapter(piecesAdapter);
        mPriceListRv.setItemAnimator(new DefaultItemAnimator());

        mRefresh.setDelegate(this);
        mRefresh.setRefreshViewHolder(new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(this, true));

        // No load is started here; the first load comes from onStart.
        piecesPresenter = new PiecesPresenter(this);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        switch (event.code) {
            case 6:
                new IntentBuilder(this, CreatePiecesActivity.class)
                        .putString("company_id", event.getExtra("company_id"))
                        .putString("company_code", event.getExtra("company_code"))
                        .putString("company_name", event.getExtra("company_name"))
                        .start();
                break;
        }
    }

    /**
     * onStart passes true, while pull-to-refresh passes false. This reload also runs after
     * returning from CreatePiecesActivity.
     */
    @Override
    protected void onStart() {
        super.onStart();
        piecesPresenter.loadPieces(true);
    }

    @Override
    protected void click(View v) {
        switch (v.getId()) {
            case R.id.activity_pieces_add_btn:
                jumpTo(CompanyListActivity.class);
                break;
            case R.id.activity_pieces_noresult_btn:
                jumpTo(CompanyListActivity.class);
                break;
        }
    }

    @Override
    protected String getTitleText() {
        return "散件管理";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pieces;
    }

    /**
     * Always replaces the whole list. The list and the add button are shown only when items exist;
     * otherwise only the no-result view is shown.
     */
    public void showPieces(List<PiecesListBean.Item> pieces) {
        this.pieces.clear();
        if (!isListEmpty(pieces)) {
            this.pieces.addAll(pieces);
            hideViews(mNoResultBtn);
            showViews(mAddbtn, mPriceListRv);
        } else {
            showViews(mNoResultBtn);
            hideViews(mAddbtn, mPriceListRv);
        }
        piecesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPrepared() {
        mRefresh.endLoadingMore();
        mRefresh.endRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        piecesPresenter.loadPieces(false);
    }

    /**
     * Returning false without a request means this list has no paging.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * The action code and params are ignored, so every action deletes. The delete request goes out
     * first, and the row is then removed locally without waiting for a result.
     */
    @Override
    public void onOrderAction(int action, int position, String... params) {
        piecesPresenter.deleteReceiveItem(pieces.get(position).shipper_id);
        pieces.remove(position);
        piecesAdapter.notifyItemRemoved(position);
        // Rebinds the rows after the removed index so their positions stay current. For example,
        // removing index 2 from 6 rows rebinds 3 rows starting at index 2.
        piecesAdapter.notifyItemRangeChanged(position, pieces.size() - position);
        // Removing the last row switches to the same empty layout that showPieces uses.
        if (pieces.size() == 0) {
            showViews(mNoResultBtn);
            hideViews(mAddbtn, mPriceListRv);
        }
    }
}
