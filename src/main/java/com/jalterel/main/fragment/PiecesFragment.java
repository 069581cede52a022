/*
 * Shows courier-fee items in a pull-to-refresh list, with an add button, or an empty-state button
 * when there are none. The presenter fills the list through updateItems and ends the spinner
 * through stopRefreshing. Both buttons open CompanyListActivity with page_type "old_page"; a
 * MessageEvent with code 6 and text "old_page" then arrives over EventBus, and the chosen
 * company's id, code and name are forwarded to CreatePiecesActivity.
 */
package com.jalterel.main.fragment;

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

import com.jalterel.main.activity.CompanyListActivity;
import com.jalterel.main.activity.CreatePiecesActivity;
import com.jalterel.main.adapter.OrderActionListener;
import com.jalterel.main.adapter.PiecesListAdapter;
import com.jalterel.main.bean.PiecesListBean;
import com.jalterel.main.event.MessageEvent;
import com.jalterel.main.presenter.PiecesFragmentPresenter;
import com.jalterel.main.util.IntentBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * The list is reloaded on every start and on pull. A row action removes the row locally and
 * deletes the courier fee on the gateway.
 */
public class PiecesFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, OrderActionListener {
    @BindView(R.id.fragment_pieces_rv)
    RecyclerView mPriceListRv;
    @BindView(R.id.fragment_pieces_noresult_btn)
    LinearLayout mNoResultBtn;
    @BindView(R.id.fragment_pieces_refresh)
    BGARefreshLayout mRefresh;
    @BindView(R.id.fragment_pieces_add_btn)
    TextView mAddbtn;

    private PiecesFragmentPresenter presenter;
    /**
     * Owned here and shared with the adapter; updateItems and onOrderAction change it in place,
     * never replace it.
     */
    private List<PiecesListBean.Item> items;
    private PiecesListAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        inflateLayout(R.layout.fragment_pieces);
        showTitleBar();
        setProgressVisible(false);
        setClickListeners(mAddbtn, mNoResultBtn);
        mPriceListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        items = new ArrayList<>();
        adapter = new PiecesListAdapter(activity, this, items);
        mPriceListRv.setAdapter(adapter);
        mPriceListRv.setItemAnimator(new DefaultItemAnimator());
        mRefresh.setDelegate(this);
        // The refresh layout calls back into this fragment for pull and load-more.
        mRefresh.setRefreshViewHolder(new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(getActivity(), true));
        presenter = new PiecesFragmentPresenter(activity, this);
    }

    @Override
    @Subscribe
    public void onEvent(MessageEvent event) {
        // Events with any other code are ignored.
        switch (event.code) {
            case 6:
                if (!isStringEmpty(event.text)) {
                    // Only events tagged "old_page" are handled, matching the page_type this
                    // fragment sends when opening the company list.
                    if (event.text.equals("old_page")) {
                        new IntentBuilder(getActivity(), CreatePiecesActivity.class)
                                .putString("company_id", event.getExtra("company_id"))
                                .putString("company_code", event.getExtra("company_code"))
                                .putString("company_name", event.getExtra("company_name"))
                                .start();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The start path passes true to loadPieces, the pull path false.
        presenter.loadPieces(true);
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_pieces_add_btn:
                new IntentBuilder(getActivity(), CompanyListActivity.class)
                        .putString("page_type", "old_page")
                        .start();
                break;
            case R.id.fragment_pieces_noresult_btn:
                new IntentBuilder(getActivity(), CompanyListActivity.class)
                        .putString("page_type", "old_page")
                        .start();
                break;
            default:
                break;
        }
    }

    public void updateItems(List<PiecesListBean.Item> freshList) {
        items.clear();
        // Items are cleared first either way, so a null or empty result removes stale rows and
        // switches to the empty state.
        if (!isListEmpty(freshList)) {
            items.addAll(freshList);
            hideViews(mNoResultBtn);
            showViews(mAddbtn, mPriceListRv);
        } else {
            showViews(mNoResultBtn);
            hideViews(mAddbtn, mPriceListRv);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onShow() {
        showTitleBar();
        setTitle("\u6563\u4ef6\u7ba1\u7406");
        setProgressVisible(false);
    }

    public void stopRefreshing() {
        // Ends both loading-more and refreshing, so whichever state is active stops.
        mRefresh.endLoadingMore();
        mRefresh.endRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout layout) {
        presenter.loadPieces(false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout layout) {

        // Returning false tells the layout not to start loading more.
        return false;
    }

    @Override
    public void onOrderAction(int actionCode, int position, String... params) {
        // The id is read before the row is removed, and the delete request is sent without waiting
        // for its result.
        presenter.deleteReceiveItem(items.get(position).shipper_id);
        items.remove(position);
        this.adapter.notifyItemRemoved(position);
        // Rebinds the rows after the removed one so their positions stay current; with 5 rows and
        // position 1 removed, 4 remain and rows 1 to 3 are rebound.
        this.adapter.notifyItemRangeChanged(position, this.items.size() - position);
        // Removing the last row switches to the empty state without a reload.
        if (items.size() == 0) {
            showViews(mNoResultBtn);
            hideViews(mAddbtn, mPriceListRv);
        }
    }

}
