/*
 * Searches orders by keyword or order id and shows them in a pull-to-refresh list. Each list
 * action can lead to a presenter call that changes the order's status. A search starts from the
 * launching intent in onStart, from the search button, from pull-to-refresh, from load-more, from
 * a MessageEvent, or from reloadOrders. The presenter then calls updateOrderList back, either to
 * replace the list or to add to it. The orders list is shared with the adapter, so it is changed
 * in place and never reassigned.
 */
package com.jalterel.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jalterel.main.adapter.OrderActionListener;
import com.jalterel.main.adapter.OrderListAdapter;
import com.jalterel.main.bean.OrderListBean;
import com.jalterel.main.event.MessageEvent;
import com.jalterel.main.presenter.SearchPresenter;
import com.jalterel.main.util.DialogCallback;
import com.jalterel.main.util.IntentBuilder;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, OrderActionListener {
    @BindView(R.id.activity_ordersearch_back_btn)
    ImageView mBackBtn;
    @BindView(R.id.activity_ordersearch_search_et)
    EditText mSearchEt;
    @BindView(R.id.activity_ordersearch_search_btn)
    TextView mSearchBtn;
    @BindView(R.id.activity_ordersearch_rv)
    RecyclerView mOrderListRv;
    @BindView(R.id.activity_ordersearch_refresh)
    BGARefreshLayout mRefresh;
    @BindView(R.id.activity_ordersearch_null)
    LinearLayout mNullView;

    private int clickedPosition;
    private List<OrderListBean.Order> orders;
    private SearchPresenter searchPresenter;
    private OrderListAdapter orderAdapter;
    /**
     * Last page requested. Load-more increments it, and a replacing update resets it to 1.
     */
    private int pageIndex = 1;
    private String keyword;
    private String orderPutId;

    @Override
    protected void onInit(final Bundle savedInstanceState) {
        setClickListeners(mBackBtn, mSearchBtn);
        // Either extra may be absent. onStart shows the empty view only when both are empty.
        keyword = getIntent().getStringExtra("search_code");
        orderPutId = getIntent().getStringExtra("order_put_id");
        mOrderListRv.setLayoutManager(new LinearLayoutManager(this));
        orders = new ArrayList<>();
        orderAdapter = new OrderListAdapter(this, this, orders);
        mOrderListRv.setAdapter(orderAdapter);
        mOrderListRv.setItemAnimator(new DefaultItemAnimator());
        mRefresh.setDelegate(this);
        mRefresh.setRefreshViewHolder(new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(this, true));
        searchPresenter = new SearchPresenter(this);
    }

    @Override
    protected void click(final View v) {
        switch (v.getId()) {
            case R.id.activity_ordersearch_back_btn:
                finish();
                break;
            case R.id.activity_ordersearch_search_btn:
                keyword = mSearchEt.getText().toString();
                if (isTextEmpty(keyword)) {
                    showToast("请输入搜索内容");
                } else {
                    searchPresenter.searchOrders(keyword, orderPutId, "1", true);
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back from another screen such as SendBackActivity
        // searches again, starting from page 1.
        if (isTextEmpty(keyword) && isTextEmpty(orderPutId)) {
            showViews(mNullView);
        } else {
            mSearchEt.setText(keyword);
            searchPresenter.searchOrders(keyword, orderPutId, "1", true);
        }
    }

    /**
     * If append is false, the list is cleared and the page reset before the new orders go in, and
     * the view scrolls to the top. If append is true, the new orders are added to the end.
     */
    public void updateOrderList(OrderListBean orderListBean, boolean append) {
        if (!append) {
            orders.clear();
            pageIndex = 1;
        }
        // A non-empty result always hides the empty view, in both modes.
        if (!isListEmpty(orderListBean.list)) {
            orders.addAll(orderListBean.list);
            hideViews(mNullView);
        } else if (!append) {
            showViews(mNullView);
        }
        // The adapter holds the same list object, so one full refresh is enough after the list
        // changes in place.
        orderAdapter.notifyDataSetChanged();
        if (!append) {
            mOrderListRv.smoothScrollToPosition(0);
        }
    }

    /**
     * Only events with code 8 trigger a fresh page-1 search. Every other code is ignored.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        switch (event.code) {
            case 8:
                searchPresenter.searchOrders(keyword, orderPutId, "1", true);
                break;
        }
    }
    
    public void reloadOrders() {
        searchPresenter.searchOrders(keyword, orderPutId, "1", true);
    }
    
    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void onPrepared() {
        mRefresh.endRefreshing();
        mRefresh.endLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        searchPresenter.searchOrders(keyword, orderPutId, "1", false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // a full page of 10 orders means more may follow
        if (orders.size() % 10 == 0) {
            // For example, 20 orders loaded gives 20 % 10 == 0, so page 3 is requested next. With
            // 15 orders loaded, the toast appears instead. An empty list also passes, since 0 % 10
            // is 0.
            pageIndex++;
            searchPresenter.searchOrdersMore(keyword, orderPutId, String.valueOf(pageIndex));
        } else {
            showToast("没有更多了！");
        }
        return false;
    }

    /**
     * Looks up the order by its adapter position and acts on the action code. Code 1 resends a
     * message after a confirm dialog. Code 2 opens SendBackActivity with the order and its
     * position. Codes 3, 4 and 5 go through updateOrderStatus with state "1" or "2". Code 6 dials
     * the order's phone number.
     */
    @Override
    public void onOrderAction(int action, final int position, String... strings) {
        final OrderListBean.Order order = orders.get(position);
        clickedPosition = position;
        switch (action) {
            case 1:
                showSimpleDialog(
                        "重发短信",
                        order.shipper_name + " " + order.order_code,
                        "确定",
                        new DialogCallback() {
                            @Override
                            public void onConfirm(String... input) {
                                searchPresenter.fetchMessage(order.order_put_id);
                            }
                        }
                );
                break;
            case 2:
                new IntentBuilder(this, SendBackActivity.class)
                        .putSerializable("order", order)
                        .putSerializable("position", position)
                        .start();
                break;
            case 3:
                updateOrderStatus(order, "1");
                break;
            case 4:
                showDialogWithTitle(
                        "取货码签收",
                        "请输入取货码",
                        "确定",
                        "取消",
                        new DialogCallback() {
                            @Override
                            public void onConfirm(String... input) {
                                // A null or empty input gives a prompt. Otherwise the first entry
                                // must exactly match the order's pickup code before the order is
                                // signed with state "1".
                                if (input == null || input.length == 0) {
                                    showToast("请输入取货码");
                                } else if (order.order_put_code.equals(input[0])) {
                                    updateOrderStatus(order, "1");
                                } else {
                                    showToast("取货码不正确");
                                }
                            }
                        }
                );
                break;
            case 5:
                showSimpleDialog(
                        "担保签收",
                        getString(R.string.guarantee),
                        "确定", new DialogCallback() {
                            @Override
                            public void onConfirm(String... input) {
                                updateOrderStatus(order, "2");
                            }
                        }
                );
                break;
            case 6:
                callPhone(order.order_put_phone);
                break;
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. The user still has to place the
     * call.
     */
    private void callPhone(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void updateOrderStatus(final OrderListBean.Order order, final String state) {
        // Orders marked with is_wallet "1" and wallet_type_status "0" first ask for an amount and
        // send it to payStage, and in that case the state argument is not used. All other orders
        // are submitted directly with the given state.
        if (order.is_wallet.equals("1") && order.wallet_type_status.equals("0")) {
            showFullDialog(
                    "代收货款",
                    order.shipper_name + "：" + order.order_code,
                    "请输入金额/元",
                    "确定",
                    "取消",
                    new DialogCallback() {
                        @Override
                        public void onConfirm(String... input) {
                            if (input != null && input.length > 0) {
                                try {
                                    // The input is parsed as a float and sent on in Float's string
                                    // form. For example, "12.5" stays "12.5" and "3" becomes
                                    // "3.0". Input that cannot be parsed shows the price toast and
                                    // sends nothing.
                                    float amount = Float.parseFloat(input[0]);
                                    searchPresenter.payStage(order.order_put_id, String.valueOf(amount));
                                } catch (Exception e) {
                                    showToast("价格不正确！");
                                }
                            }
                        }
                    }
            );
        } else {
            // The current keyword is passed along with the order id and the new state.
            searchPresenter.submitOrder(order.order_put_id, state, keyword);
        }
    }
}
