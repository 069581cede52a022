/*
 * Shows a list of reason strings as clickable labels and reports which row was tapped. Each bind
 * puts the string at a position into the label and tags the label with that position.
 * BaseListAdapter's ItemClickListener drops taps while the activity has clicks locked. Otherwise
 * it calls onItemClick, which sends action 0 and the row index to the OrderActionListener.
 */
package com.jalterel.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.small.elephant.R;

import com.jalterel.main.activity.BaseActivity;

import java.util.List;

public class BackReasonAdapter extends BaseListAdapter<BackReasonAdapter.BackReasonViewHolder> {
    /**
     * Kept as the caller's list, so row count and bound text follow later changes to it once the
     * adapter is told to refresh.
     */
    private List<String> reasons;

    public BackReasonAdapter(BaseActivity activity, OrderActionListener clickHandler, List<String> reasons) {
        super(activity, clickHandler);
        this.reasons = reasons;
    }

    @Override
    public BackReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BackReasonViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_of_backreason_list, parent, false));
    }

    @Override
    public void onBindViewHolder(BackReasonViewHolder holder, int position) {
        String reason = reasons.get(position);
        holder.label.setText(reason);
        // The position is stored on the label at every bind because holders are recycled.
        // onItemClick unboxes this tag, so a label must be bound before it is clickable.
        holder.label.setTag(position);
    }

    @Override
    protected void onItemClick(View v) {
        int position = (int) v.getTag();
        // Only the index goes out, not the text, so the receiver has to map it back to a reason
        // itself.
        clickHandler.onOrderAction(0, position);
    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }

    class BackReasonViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        public BackReasonViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.item_of_backreason_tv);
            label.setOnClickListener(new ItemClickListener());
        }
    }
}
