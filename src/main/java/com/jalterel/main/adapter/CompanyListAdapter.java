/*
 * Lists companies by shipper name in the item_of_citylist row layout and reports a tapped company
 * to the OrderActionListener. Each bind puts shipper_name into the label and tags the label with
 * the row index. BaseListAdapter's ItemClickListener skips taps while the activity has clicks
 * locked. Otherwise onItemClick reads the index back, fetches that company and sends action 0, the
 * index, then its name, id and code, the same payload CompanyChooseAdapter sends.
 */
package com.jalterel.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.small.elephant.R;

import com.jalterel.main.activity.BaseActivity;
import com.jalterel.main.bean.CompanyListBean;

import java.util.List;

public class CompanyListAdapter extends BaseListAdapter<CompanyListAdapter.CompanyListViewHolder> {
    /**
     * Read both when binding and when handling a tap, so an index tagged on a label must still be
     * valid in this list when the tap arrives.
     */
    private List<CompanyListBean.Company> companies;

    public CompanyListAdapter(BaseActivity activity, OrderActionListener clickHandler, List<CompanyListBean.Company> companies) {
        super(activity, clickHandler);
        this.companies = companies;
    }

    @Override
    public CompanyListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CompanyListViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_of_citylist, parent, false));
    }

    @Override
    public void onBindViewHolder(CompanyListViewHolder holder, int position) {
        CompanyListBean.Company company = companies.get(position);
        holder.label.setText(company.shipper_name);
        // onItemClick takes the index only from this tag, e.g. a tap on the third row reads 2 and
        // fetches companies.get(2).
        holder.label.setTag(position);
    }

    @Override
    protected void onItemClick(View v) {
        int position = (int) v.getTag();
        CompanyListBean.Company bean = companies.get(position);
        clickHandler.onOrderAction(0, position, bean.shipper_name,
                bean.shipper_id, bean.shipper_code);
    }

    @Override
    public int getItemCount() {
        return companies.size();
    }

    class CompanyListViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        public CompanyListViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.item_of_citylist_name_tv);
            label.setOnClickListener(new ItemClickListener());
        }
    }
}
