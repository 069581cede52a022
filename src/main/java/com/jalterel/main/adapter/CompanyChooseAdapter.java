/*
 * Lists companies by shipper name in the item_of_company_choose row layout and hands a tapped
 * company's details to the OrderActionListener. Binding writes shipper_name into the row label and
 * tags the label with its index. A tap passes through BaseListAdapter's ItemClickListener, which
 * ignores it while the activity locks clicks. Otherwise onItemClick reads the tag back, fetches
 * that company and sends its name, id and code.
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

public class CompanyChooseAdapter extends BaseListAdapter<CompanyChooseAdapter.CompanyChooseViewHolder> {
    /**
     * Looked up again at click time, so the list must not shrink between a bind and a tap or the
     * stored index can point past its end.
     */
    private List<CompanyListBean.Company> companies;

    public CompanyChooseAdapter(BaseActivity activity, OrderActionListener clickHandler, List<CompanyListBean.Company> companies) {
        super(activity, clickHandler);
        this.companies = companies;
    }

    @Override
    public CompanyChooseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CompanyChooseViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_of_company_choose, parent, false));
    }

    @Override
    public void onBindViewHolder(CompanyChooseViewHolder holder, int position) {
        CompanyListBean.Company company = companies.get(position);
        holder.label.setText(company.shipper_name);
        // The index is stored on the label at each bind because holders are recycled. onItemClick
        // reads it back.
        holder.label.setTag(position);
    }

    @Override
    protected void onItemClick(View v) {
        int position = (int) v.getTag();
        CompanyListBean.Company bean = companies.get(position);
        // Values go out in this order: action 0, the row index, then name, id and code; for the
        // first row the index is 0.
        clickHandler.onOrderAction(0, position, bean.shipper_name,
                bean.shipper_id, bean.shipper_code);
    }

    @Override
    public int getItemCount() {
        return companies.size();
    }

    class CompanyChooseViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        public CompanyChooseViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.item_of_activity_companychoose_name_tv);
            label.setOnClickListener(new ItemClickListener());
        }
    }
}
