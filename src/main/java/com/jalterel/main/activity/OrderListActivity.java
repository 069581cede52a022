/*
 * Shows a paged list of orders filtered by values from the launching intent, with a row of
 * category tabs above it. onInit reads the filters and asks OrderListPresenter for page 1.
 * showOrders renders a fetched page, and onPrepared stops whichever spinner is running. Both
 * adapters are given this activity as their listener, so row and tab taps arrive in onOrderAction.
 * That method records the tapped index, then either re-queries with new filters or opens a dialog
 * or screen that ends in a presenter call. Rows leave the list through removeOrder, which uses
 * that recorded index, or through a code-8 MessageEvent that carries the index.
 */
package com.jalterel.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import app.small.elephant.R;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jalterel.main.adapter.OrderActionListener;
import com.jalterel.main.adapter.OrderListAdapter;
import com.jalterel.main.adapter.OrderTabAdapter;
import com.jalterel.main.bean.OrderListBean;
import com.jalterel.main.event.MessageEvent;
import com.jalterel.main.presenter.OrderListPresenter;
import com.jalterel.main.util.DialogCallback;
import com.jalterel.main.util.IntentBuilder;
import com.jalterel.main.widget.MyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class OrderListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, OrderActionListener {
    @BindView(R.id.activity_orderlist_tab_rv)
    RecyclerView mTabRv;
    @BindView(R.id.activity_orderlist_order_rv)
    RecyclerView mOrderListRv;
    @BindView(R.id.activity_orderlist_refresh)
    BGARefreshLayout mRefresh;
    @BindView(R.id.activity_orderlist_null)
    LinearLayout mNullView;
    private OrderListPresenter orderListPresenter;
    private List<OrderListBean.Order> orders;
    private OrderListAdapter orderListAdapter;
    /**
     * Filter values sent with every query. onInit fills them from intent extras, and a tab tap
     * (action 0) replaces the first four.
     */
    private String homeDelivery;
    private String statusCode;
    private String levelCode;
    private String sourceId;
    /**
     * Only the first query sees the value from the intent. onInit clears it to "" right after, so
     * refreshes and tab switches send "", and load-more does not send it at all.
     */
    private String parentCategoryId;
    private String categoryId;
    /**
     * One-based page number used by load-more. It is reset to 1 whenever showOrders replaces the
     * list.
     */
    private int page = 1;

    /**
     * Index of the row last passed to onOrderAction. removeOrder removes this index, so it must
     * run before a later action overwrites it.
     */
    private int position;

    /**
     * categoryId is required: equals is called on it, so a missing "category_id" extra throws. Ids
     * "10", "3" and "11" pick the first toolbar title; any other id picks the second.
     */
    @Override
    protected void onInit(Bundle savedInstanceState) {
        setRightButtonVisible(true);
        setClickListeners(mRightBtn);
        homeDelivery = getIntent().getStringExtra("put_home_delivery");
        statusCode = getIntent().getStringExtra("put_status_code");
        levelCode = getIntent().getStringExtra("put_level_code");
        sourceId = getIntent().getStringExtra("put_source_id");
        parentCategoryId = getIntent().getStringExtra("parent_category_id");
        categoryId = getIntent().getStringExtra("category_id");
        if (categoryId.equals("10") || categoryId.equals("3") || categoryId.equals("11")) {
            setToolbarTitle("配送件");
        } else {
            setToolbarTitle("入库列表");
        }
        mOrderListRv.setLayoutManager(new LinearLayoutManager(this));
        orders = new ArrayList<>();
        orderListAdapter = new OrderListAdapter(this, this, orders);
        mOrderListRv.setAdapter(orderListAdapter);
        mOrderListRv.setItemAnimator(new DefaultItemAnimator());
        mRefresh.setDelegate(this);
        mRefresh.setRefreshViewHolder(new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(this, true));
        orderListPresenter = new OrderListPresenter(this);
        // The first query and tab switches pass true as the last argument, while pull-to-refresh
        // passes false. All three ask for page "1".
        orderListPresenter.queryOrderList(homeDelivery, statusCode, levelCode, sourceId, parentCategoryId, "1", true);
        parentCategoryId = "";
    }

    @Override
    protected void click(View view) {
        jumpTo(SearchActivity.class);
    }

    /**
     * With isMore false, the list is replaced, scrolled to the top and shows the empty view when
     * nothing came back. With isMore true, rows are appended and the empty view is only ever
     * hidden. The tab row is rebuilt on each call that carries categories.
     */
    public void showOrders(OrderListBean bean, boolean isMore) {
        // The tab row is rebuilt only when the response has categories. An empty or missing list
        // leaves the previous tabs on screen. The adapter also gets the current categoryId.
        if (!isListEmpty(bean.category_list)) {
            mTabRv.setLayoutManager(new MyGridLayoutManager(this, bean.category_list.size()));
            OrderTabAdapter tabAdapter = new OrderTabAdapter(this, this, bean.category_list, categoryId);
            mTabRv.setAdapter(tabAdapter);
        }
        // Resetting page here keeps later load-more requests counting from the fresh first page.
        if (!isMore) {
            orders.clear();
            page = 1;
        }
        if (!isListEmpty(bean.list)) {
            orders.addAll(bean.list);
            hideViews(mNullView);
        } else {
            if (!isMore)
                showViews(mNullView);
        }
        orderListAdapter.notifyDataSetChanged();
        if (!isMore) {
            mOrderListRv.smoothScrollToPosition(0);
        }
    }

    @Override
    protected String getTitleText() {
        return "入库列表";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }

    /**
     * Ends both the refresh and load-more states, because the caller does not say which one
     * started the request.
     */
    @Override
    public void onPrepared() {
        mRefresh.endRefreshing();
        mRefresh.endLoadingMore();
    }

    /**
     * Always reloads page "1" with the current filters. The list itself is replaced only when
     * showOrders receives the result.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        orderListPresenter.queryOrderList(homeDelivery, statusCode, levelCode, sourceId, parentCategoryId, "1", false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // only a full page of 10 can be followed by more
        if (orders.size() % 10 == 0) {
            // The page is advanced before the request is sent. With 20 rows, page 3 is requested;
            // with 15 rows, the toast is shown instead. An empty list also passes the check (0 %
            // 10 == 0), so page 2 would be asked for.
            page++;
            orderListPresenter.queryOrderListMore(homeDelivery, statusCode, levelCode, sourceId, String.valueOf(page));
        } else {
            showToast("没有更多了！");
        }
        return false;
    }

    /**
     * Code 8 carries the index of a row to drop. The payload must unbox to an int within range, or
     * remove throws.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        switch (event.code) {
            case 8:
                int p = (int) event.payload;
                orders.remove(p);
                orderListAdapter.notifyItemRemoved(p);
                // Rebinds the rows after the removed one so their positions stay current. For
                // example, with 5 rows left after removing index 1, rows 1 to 3 are rebound (count
                // 5 - 1 = 4 from the remaining size 4... range start 1, count orders.size() - 1).
                orderListAdapter.notifyItemRangeChanged(p, orders.size() - p);
                break;
        }
    }

    /**
     * Removes the row at the index recorded by the last onOrderAction. It does not check bounds,
     * so the list must not have shrunk since that action.
     */
    public void removeOrder() {
        orders.remove(position);
        orderListAdapter.notifyItemRemoved(position);
        orderListAdapter.notifyItemRangeChanged(position, orders.size() - position);
    }

    @Override
    public void onOrderAction(int action, int position, String... params) {
        // Stored first so that removeOrder, called later, knows which row the action was for.
        this.position = position;
        switch (action) {
            case 0://切换选项卡
                // For action 0, params arrive in this order: status, home delivery, level, source.
                // Other filters keep their current values.
                statusCode = params[0];
                homeDelivery = params[1];
                levelCode = params[2];
                sourceId = params[3];
                orderListPresenter.queryOrderList(homeDelivery, statusCode, levelCode, sourceId, parentCategoryId, "1", true);
                break;
            case 1://重发短信
                // The order is captured now, so the dialog's confirm sends this row's order_put_id
                // even if the list changes before the user answers.
                OrderListBean.Order order = orders.get(position);
                showSimpleDialog("重发短信", order.shipper_name + " " + order.order_code, "确定", new DialogCallback() {
                    @Override
                    public void onConfirm(String... params) {
                        orderListPresenter.fetchOrderMessage(order.order_put_id);
                    }
                });
                break;
            case 2://退件
                // The order object and its list position both travel to SendBackActivity.
                new IntentBuilder(this, SendBackActivity.class)
                        .putSerializable("order", orders.get(position))
                        .putSerializable("position", position)
                        .start();
                break;
            case 3://签收
                updateOrderStatus(orders.get(position), "1");
                break;
            case 4://取货码签收
                // The code must match order_put_code exactly, since equals is case-sensitive.
                // Empty input shows a prompt, and a mismatch shows an error; neither closes
                // anything.
                final OrderListBean.Order pickupOrder = orders.get(position);
                showDialogWithTitle("取货码签收", "请输入取货码", "确定", "取消", new DialogCallback() {
                    @Override
                    public void onConfirm(String... input) {
                        if (input == null || input.length == 0) {
                            showToast("请输入取货码");
                        } else if (pickupOrder.order_put_code.equals(input[0])) {
                            updateOrderStatus(pickupOrder, "1");
                        } else {
                            showToast("取货码不正确");
                        }
                    }
                });
                break;
            case 5://担保签收
                final OrderListBean.Order guaranteedOrder = orders.get(position);
                showSimpleDialog("担保签收", getString(R.string.guarantee), "确定", new DialogCallback() {
                    @Override
                    public void onConfirm(String... input) {
                        // Guaranteed signing sends state "2", where plain and pickup-code signing
                        // send "1".
                        updateOrderStatus(guaranteedOrder, "2");
                    }
                });
                break;
            case 6:
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                dialPhone(orders.get(position).order_put_phone);
                break;
        }
    }

    /**
     * Orders with is_wallet "1" and wallet_type_status "0" first need a collected amount. These go
     * to payStage and never reach submitOrder, so the state argument is unused on that path. Both
     * fields must be non-null.
     */
    public void updateOrderStatus(final OrderListBean.Order order, final String state) {
        if (order.is_wallet.equals("1") && order.wallet_type_status.equals("0")) {
            showFullDialog("代收货款", order.shipper_name + "：" + order.order_code, "请输入金额/元", "确定", "取消", new DialogCallback() {
                @Override
                public void onConfirm(String... input) {
                    if (input != null && input.length > 0) {
                        try {
                            // The input is parsed and re-serialised: "12" is sent as "12.0", while
                            // "abc" shows the error toast. Empty input closes without any call.
                            float amount = Float.parseFloat(input[0]);
                            orderListPresenter.payStage(order.order_put_id, String.valueOf(amount));
                        } catch (Exception e) {
                            showToast("价格不正确！");
                        }
                    }
                }
            });
        } else {
            orderListPresenter.submitOrder(order.order_put_id, state, "");
        }
    }

    private void dialPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
