/*
 * Shows category tabs in a RecyclerView and tracks which one is selected by category id. bindTab
 * shows the underline under the tab whose id matches selectedCategoryId and records its position
 * in selectedIndex. onItemClick compares the clicked tab's tag to that index, stores the new id,
 * rebinds every row so the underline moves, and then reports the tab's query parameters.
 */
package com.jalterel.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.small.elephant.R;

import com.jalterel.main.activity.BaseActivity;
import com.jalterel.main.bean.OrderListBean;

import java.util.List;

public class OrderTabAdapter extends BaseListAdapter {
    private List<OrderListBean.Tab> tabs;
    /**
     * Never null: the constructor and onItemClick both replace null with "", so the equals call in
     * bindTab is always made on a string.
     */
    private String selectedCategoryId;
    /**
     * Stays -1 until a matching tab is bound. After a click it keeps the old value until the
     * rebind requested by notifyDataSetChanged runs.
     */
    private int selectedIndex = -1;

    public OrderTabAdapter(BaseActivity activity, OrderActionListener clickHandler,
                           List<OrderListBean.Tab> tabs, String selectedCategoryId) {
        super(activity, clickHandler);
        this.tabs = tabs;
        this.selectedCategoryId = selectedCategoryId == null ? "" : selectedCategoryId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTabViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTab((OrderTabViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    public OrderTabViewHolder createTabViewHolder(ViewGroup parent, int viewType) {
        View tabView = LayoutInflater.from(activity).inflate(R.layout.item_of_orderlist_tab, parent,
                false);
        return new OrderTabViewHolder(tabView);
    }

    public void bindTab(OrderTabViewHolder holder, int position) {
        OrderListBean.Tab tab = tabs.get(position);
        holder.tabView.setText(tab.category_title);
        holder.tabView.setTag(position); //0-n
        if(selectedCategoryId.equals(tab.category_id)) {
            holder.lineView.setVisibility(View.VISIBLE);
            selectedIndex = position;
        } else {
            holder.lineView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onItemClick(View v) {
        int newPos = (int)v.getTag();

        // Tapping the tab that is already selected does nothing; e.g. with selectedIndex 2, a tap
        // on tab 2 is ignored and a tap on tab 4 is reported.
        if(selectedIndex != newPos) {
            OrderListBean.Tab tab = tabs.get(newPos);
            selectedCategoryId = tab.category_id == null ? "" : tab.category_id;
            notifyDataSetChanged(); //更新界面，使选项生效
            // Action 0 with the tab position, then four strings in a fixed order: status code,
            // home delivery, level code, source id. The listener reads them by that order.
            clickHandler.onOrderAction(0, newPos, tab.category_parameter.put_status_code,
                    tab.category_parameter.put_home_delivery, tab.category_parameter.put_level_code,
                    tab.category_parameter.put_source_id);
        }
    }

    class OrderTabViewHolder extends RecyclerView.ViewHolder {
        TextView tabView;
        TextView lineView;

        public OrderTabViewHolder(View itemView) {
            super(itemView);
            this.tabView = (TextView)itemView.findViewById(R.id.item_of_orderlist_tab);
            this.lineView = (TextView)itemView.findViewById(R.id.item_of_orderlist_tab_line);
            this.tabView.setOnClickListener(new ItemClickListener());
        }
    }
}
