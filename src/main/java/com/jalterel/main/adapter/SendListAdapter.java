/*
 * Lists send packages in a RecyclerView and opens a detail screen when a row is tapped.
 * bindPackage fills the name, order time, address and weigh time, toggles the bottom block and
 * type label from the package's status and type codes, and tags the whole row with its position.
 * onItemClick reads that tag, looks the package up in the same list and starts PkgDetailActivity
 * with its order_send_code. clickHandler is not called.
 */
package com.jalterel.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.small.elephant.R;

import com.jalterel.main.activity.BaseActivity;
import com.jalterel.main.activity.PkgDetailActivity;
import com.jalterel.main.bean.SendListBean;
import com.jalterel.main.util.IntentBuilder;

import java.util.List;

public class SendListAdapter extends BaseListAdapter {
    /**
     * Caller's list, kept by reference. onItemClick indexes it with the stored tag, so it must
     * still hold the package at that position when a row is tapped.
     */
    private List<SendListBean.Package> packages;

    public SendListAdapter(BaseActivity activity, OrderActionListener clickHandler, List<SendListBean.Package> packages) {
        super(activity, clickHandler);
        this.packages = packages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSendViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPackage((SendViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    public SendViewHolder createSendViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity)
                .inflate(R.layout.item_fragment_send_lv, parent, false);
        return new SendViewHolder(itemView);
    }

    public void bindPackage(SendViewHolder holder, int position) {
        SendListBean.Package pkg = packages.get(position);
        holder.nameView.setText(pkg.send_name);
        holder.orderTimeView.setText(pkg.CreateTime);
        holder.addressView.setText(pkg.send_address);
        holder.weighTimeView.setText(pkg.CreateTimeMessage);
        //正在取件不显示时间
        if(!pkg.send_status_code.equals("1")) {
            // Any status other than "1" hides the bottom block; only status "1" goes on to check
            // send_type_id for the type label.
            hideViews(holder.bottomLayout);
        } else {
            showViews(holder.bottomLayout); //显示时间
           // E.g. status "1" with type "1" shows both the block and the label, while status "1"
           // with type "2" shows the block without the label.
           if(pkg.send_type_id.equals("1")) {
               showViews(holder.typeView);
           } else {
               hideViews(holder.typeView);
           }
        }
        holder.rootLayout.setTag(position);
    }

    class SendViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootLayout;
        TextView nameView;
        TextView orderTimeView;
        TextView addressView;
        TextView weighTimeView;
        TextView typeView;
        LinearLayout bottomLayout;

        public SendViewHolder(View itemView) {
            super(itemView);
            // The layout's root view must be a LinearLayout, or this cast throws when the row is
            // inflated.
            this.rootLayout = (LinearLayout)itemView;

            this.nameView = itemView.findViewById(R.id.item_send_pkg_name);
            this.orderTimeView = itemView.findViewById(R.id.item_send_order_time);
            this.addressView = itemView.findViewById(R.id.item_send_order_address);
            this.weighTimeView = itemView.findViewById(R.id.item_send_weigh_time);
            this.typeView = itemView.findViewById(R.id.item_send_type);
            this.bottomLayout = itemView.findViewById(R.id.item_fragment_send_bottom);

            // The whole row is the click target, so a tap anywhere on it reaches onItemClick.
            this.rootLayout.setOnClickListener(new ItemClickListener());
        }
    }

    @Override
    protected void onItemClick(View v) {
        int which = (int)v.getTag();
        SendListBean.Package pkg = packages.get(which);
        // Only the order_send_code string is passed, under the key "order_send_code".
        new IntentBuilder(activity, PkgDetailActivity.class)
                .putString("order_send_code", pkg.order_send_code)
                .start();
    }
}
