/*
 * Shows recharge history records as RecyclerView rows with amount, balance, remark and time.
 * bindHistory shortens the remark to 13 characters and the recharged amount to 8 before display,
 * and shows the balance and time as received. No view gets a click listener, so clickHandler is
 * not used.
 */
package com.jalterel.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.small.elephant.R;

import com.jalterel.main.activity.BaseActivity;
import com.jalterel.main.bean.RechListBean;

import java.util.List;

public class RechHistoryAdapter extends BaseListAdapter {

    private List<RechListBean.History> histories;

    public RechHistoryAdapter(BaseActivity activity, OrderActionListener clickHandler, List<RechListBean.History> histories) {
        super(activity, clickHandler);
        this.histories = histories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHistoryViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHistory((RechHistoryViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    public RechHistoryViewHolder createHistoryViewHolder(ViewGroup parent, int viewType) {
        View historyView = LayoutInflater.from(activity)
                .inflate(R.layout.item_of_activity_rechhistory, parent, false);
        return new RechHistoryViewHolder(historyView);
    }

    public void bindHistory(RechHistoryViewHolder holder, int position) {
        RechListBean.History history = histories.get(position);
        String saveRemark = history.save_remark;

        // A remark over 13 characters keeps its first 13 and gains "...", so 15 characters become
        // 16 shown; 13 or fewer are unchanged.
        if(saveRemark.length() > 13) {
            saveRemark = saveRemark.substring(0, 13) + "...";
        }

        String walletSave = history.wallet_save;
        // The amount follows the same rule at 8 characters: "100000.005" becomes "100000.0...".
        if(walletSave.length() > 8) {
            walletSave = walletSave.substring(0, 8) + "...";
        }

        holder.moneyView.setText(walletSave);
        // Unlike PayHistoryAdapter, the balance here is shown whole.
        holder.balanceView.setText(history.wallet_excess);
        holder.typeView.setText(saveRemark);
        holder.timeView.setText(history.CreateTime);
    }

    /**
     * Holds the row's text views, found once when the row is inflated.
     */
    class RechHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView moneyView;
        TextView balanceView;
        TextView typeView;
        TextView timeView;
        TextView psView;

        public RechHistoryViewHolder(View itemView) {
            super(itemView);
            this.moneyView = (TextView)itemView.findViewById(R.id.item_of_activity_rechhistory_money_tv);
            this.balanceView = (TextView)itemView.findViewById(R.id.item_of_activity_rechhistory_balance_tv);
            this.typeView = (TextView)itemView.findViewById(R.id.item_of_activity_rechhistory_type_tv);
            this.timeView = (TextView)itemView.findViewById(R.id.item_of_activity_rechhistory_time_tv);
            this.psView = (TextView)itemView.findViewById(R.id.item_of_activity_rechhistory_ps_tv);
        }
    }
}
