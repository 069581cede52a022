/*
 * Lists SMS exception records in a paged list with three filter tabs, pull-to-refresh and
 * load-more, all loaded through MsgExceptionPresenter. The presenter reports back through
 * showMessages, removeItem and onPrepared. The messages list is shared with MsgExceptionAdapter,
 * so each change to it is followed by an adapter notify call. Row actions arrive through
 * onOrderAction: dial the recipient, delete the record, or open a search for its message_service.
 */
package com.jalterel.main.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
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

import com.jalterel.main.adapter.MsgExceptionAdapter;
import com.jalterel.main.adapter.OrderActionListener;
import com.jalterel.main.bean.ExceptionMsgListBean;
import com.jalterel.main.presenter.MsgExceptionPresenter;
import com.jalterel.main.util.IntentBuilder;
import com.jalterel.main.util.PhoneValidator;

import java.util.ArrayList;
import java.util.List;

public class MsgExceptionActivity extends BaseActivity
        implements BGARefreshLayout.BGARefreshLayoutDelegate, OrderActionListener {
    
    @BindView(R.id.activity_msgexception_all_btn) TextView mAllBtn;
    @BindView(R.id.activity_msgexception_failed_btn) TextView mFailedBtn;
    @BindView(R.id.activity_msgexception_exception_btn) TextView mExceptionBtn;
    @BindView(R.id.activity_msgexception_tab_tv) TextView mTabTv;
    @BindView(R.id.activity_msgexception_msg_rv) RecyclerView mMessagRv;
    @BindView(R.id.activity_msgexception_refresh) BGARefreshLayout mRefreshLayout;
    @BindView(R.id.activity_msgexception_null) LinearLayout mNullView;
    private MsgExceptionPresenter presenter;
    private List<ExceptionMsgListBean.Message> messages;
    private MsgExceptionAdapter adapter;
    /**
     * Page last requested; tab clicks and refresh reset it to 1, and load-more raises it.
     */
    private int page = 1;
    /**
     * Status sent with every load: "0" for all, "3" for the failed tab and "2" for the exception
     * tab.
     */
    private String statusFilter = "0";
    private int selectedTab = 0;
    /**
     * Screen width, used to place the tab indicator in thirds.
     */
    private float screenWidth;
    private int position;//当前删除哪条短信
    
    @Override protected String getTitleText() {
        return "短信异常记录";
    }
    
    @Override protected int getLayoutId() {
        return R.layout.activity_msgexception_list;
    }
    
    @Override protected void onInit(Bundle savedInstanceState) {
        setClickListeners(mAllBtn, mFailedBtn, mExceptionBtn);
        screenWidth = PhoneValidator.getScreenWidth(this);
        mMessagRv.setLayoutManager(new LinearLayoutManager(this));
        messages = new ArrayList<>();
        adapter = new MsgExceptionAdapter(this, this, messages);
        mMessagRv.setAdapter(adapter);
        mMessagRv.setItemAnimator(new DefaultItemAnimator());
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(this, true));
        presenter = new MsgExceptionPresenter(this);
        presenter.loadExceptionMsgs(statusFilter, 1, true);
    }
    
    /**
     * tabIndex follows the order of the three buttons and drives the indicator, while statusFilter
     * is the value the query uses; the two differ for tabs 1 and 2.
     */
    @Override public void click(View v) {
        //0：全部，1：补发失败，2：短信异常
        int tabIndex = 0;
        page = 1;
        switch (v.getId()) {
            case R.id.activity_msgexception_all_btn:
                statusFilter = "0";
                presenter.loadExceptionMsgs(statusFilter, 1, true);
                break;
            case R.id.activity_msgexception_failed_btn:
                tabIndex = 1;
                statusFilter = "3";
                presenter.loadExceptionMsgs(statusFilter, 1, true);
                break;
            case R.id.activity_msgexception_exception_btn:
                tabIndex = 2;
                statusFilter = "2";
                presenter.loadExceptionMsgs(statusFilter, 1, true);
                break;
        }
        if (selectedTab != tabIndex) {
            moveTabIndicator(selectedTab, tabIndex);
            selectedTab = tabIndex;
        }
    }
    
    /**
     * With isMore false, the list is replaced and scrolled to the top, and an empty result shows
     * the empty view. With isMore true, results are appended, and an empty page leaves the list
     * and the empty view as they were.
     */
    public void showMessages(List<ExceptionMsgListBean.Message> msgs, boolean isMore) {
        if (!isMore)
            messages.clear();
        if (!isListEmpty(msgs)) {
            messages.addAll(msgs);
            hideViews(mNullView);
        } else if (!isMore)
            showViews(mNullView);
        adapter.notifyDataSetChanged();
        if (!isMore)
            mMessagRv.smoothScrollToPosition(0);
    }
    
    private void moveTabIndicator(int fromTab, int toTab) {
        if (fromTab != toTab) {
            // Each tab is a third of the screen: with screenWidth 1080, moving from tab 0 to tab 2
            // animates translationX from 0 to 720 over 200 ms.
            float startX = fromTab * (screenWidth / 3), endX = toTab * (screenWidth / 3);
            ObjectAnimator.ofFloat(mTabTv, "translationX", startX, endX).setDuration(200).start();
        }
    }
    
    @Override public void onPrepared() {
        // Ends both the refresh and the load-more indicators, whichever was running.
        mRefreshLayout.endLoadingMore();
        mRefreshLayout.endRefreshing();
    }
    
    @Override public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        page = 1;
        presenter.loadExceptionMsgs(statusFilter, 1, false);
    }
    
    @Override public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Treats a list size that is a multiple of 10 as a full last page, so 20 items requests
        // the next page while 15 items shows the no-more toast. An empty list also passes this
        // test.
        if (messages.size() % 10 == 0) {
            page++;
            presenter.loadMoreExceptionMsgs(statusFilter, page, false);
        } else
            showToast("没有更多了！");
        return false;
    }
    
    @Override public void onOrderAction(int actionCode, int position, String... params) {
        ExceptionMsgListBean.Message msg = messages.get(position);
        switch (actionCode) {
            case 0:
                dialPhone(msg.message_to);
                break;
            case 1:
                // Saves the row so removeItem knows which entry to drop.
                this.position = position;
                presenter.deleteExceptionMsg(msg.message_id);
                break;
            case 2:
                new IntentBuilder(this, SearchActivity.class).putString("order_put_id",
                        msg.message_service).start();
                break;
        }
    }
    
    public void removeItem() {
        // Uses the position saved by onOrderAction. Rebinding the rows after it keeps their
        // positions current: with 5 items and position 2 removed, rows 2 and 3 of the remaining 4
        // are rebound.
        messages.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, messages.size() - position);
    }
    
    //拨打电话
    private void dialPhone(String phone) {
        Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

}
