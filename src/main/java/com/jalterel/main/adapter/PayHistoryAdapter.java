/*
 * Shows payment history records as RecyclerView rows with remark, amount, balance and time.
 * bindHistory shortens the remark and balance strings before display so long values fit, and shows
 * the amount and time as received. Rows have no click listener, so the clickHandler passed to the
 * constructor is not used here.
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

public class PayHistoryAdapter extends BaseListAdapter {

    List<RechListBean.History> histories;

    public PayHistoryAdapter(BaseActivity activity, OrderActionListener clickHandler, List<RechListBean.History> histories) {
        super(activity, clickHandler);
        this.histories = histories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHistoryViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHistory((PayHistoryViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    public PayHistoryViewHolder createHistoryViewHolder(ViewGroup parent, int viewType) {
        View historyView = LayoutInflater.from(activity)
                .inflate(R.layout.item_of_activity_payhistory, parent, false);
        return new PayHistoryViewHolder(historyView);
    }

    public void bindHistory(PayHistoryViewHolder holder, int position) {
        RechListBean.History history = histories.get(position);
        String costRemark = history.cost_remark;
        // A remark longer than 13 characters keeps its first 13 plus "...", so a 20-character
        // remark shows as 16 characters; 13 or fewer are shown whole.
        if(costRemark.length() > 13) {
            costRemark = costRemark.substring(0, 13) + "...";
        }

        String walletExcess = history.wallet_excess;
        // Same rule with a limit of 8: a balance string "12345.6789" becomes "12345.67...".
        if(walletExcess.length() > 8) {
            walletExcess = walletExcess.substring(0, 8) + "...";
        }

        holder.typeView.setText(costRemark);
        // The amount is shown whole; RechHistoryAdapter shortens its amount instead of its
        // balance.
        holder.moneyView.setText(history.wallet_cost);
        holder.balanceView.setText(walletExcess);
        holder.timeView.setText(history.CreateTime);
    }

    /**
     * Looks up the four text views once per inflated row.
     */
    class PayHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView typeView;
        TextView moneyView;
        TextView balanceView;
        TextView timeView;


        public PayHistoryViewHolder(View itemView) {
            super(itemView);

            this.typeView = (TextView)itemView.findViewById(R.id.item_of_activity_payhistory_type_tv);
            this.moneyView = (TextView)itemView.findViewById(R.id.item_of_activity_payhistory_money_tv);
            this.balanceView = (TextView)itemView.findViewById(R.id.item_of_activity_payhistort_balance_tv);
            this.timeView = (TextView)itemView.findViewById(R.id.item_of_activity_payhistory_time_tv);
        }
    }
}
