/*
 * Shows a list of income records in a RecyclerView, one inflated row per record with a title, a
 * time and an amount. onCreateViewHolder and onBindViewHolder only delegate to
 * createIncomeViewHolder and bindIncome, which do the work. Rows register no click listener, so
 * clickHandler is never called here. The adapter keeps the caller's list rather than a copy, so
 * the caller changes that list and then notifies the adapter to refresh.
 */
package com.jalterel.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.small.elephant.R;

import com.jalterel.main.activity.BaseActivity;
import com.jalterel.main.bean.IncomeListBean;

import java.util.List;

public class IncomeListAdapter extends BaseListAdapter {
    /**
     * Backing list; getItemCount reads its size, so it must be set before the RecyclerView asks
     * for items.
     */
    List<IncomeListBean.Income> incomes;

    public IncomeListAdapter(BaseActivity activity, OrderActionListener clickHandler, List<IncomeListBean.Income> incomes) {
        super(activity, clickHandler);
        this.incomes = incomes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createIncomeViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindIncome((IncomeViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        return incomes.size();
    }

    public IncomeViewHolder createIncomeViewHolder(ViewGroup parent, int viewType) {
        View incomeView = LayoutInflater.from(activity).inflate(R.layout.item_of_incomelist, parent, false);
        return new IncomeViewHolder(incomeView);
    }

    public void bindIncome(IncomeViewHolder holder, int position) {
        // Each bind overwrites all three texts, so a reused row keeps nothing from the record it
        // showed before.
        IncomeListBean.Income income = incomes.get(position);
        holder.titleView.setText(income.income_content);
        holder.timeView.setText(income.CreateTime);
        holder.priceView.setText(income.stage_save);
    }

    class IncomeViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView timeView;
        TextView priceView;

        public IncomeViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.item_of_income_title_tv);
            this.timeView = (TextView) itemView.findViewById(R.id.item_of_income_time_tv);
            this.priceView = (TextView) itemView.findViewById(R.id.item_of_income_price_tv);
        }
    }
}
