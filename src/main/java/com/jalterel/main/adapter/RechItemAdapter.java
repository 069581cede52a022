package com.jalterel.main.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.small.elephant.R;

import com.jalterel.main.activity.BaseActivity;
import com.jalterel.main.bean.RechItemBean;

import java.util.List;

public class RechItemAdapter extends BaseListAdapter {
    /**
     * Position of the highlighted item. The first item starts selected.
     */
    private int selectedPosition = 0;
    /**
     * The highlighted button. It is null until position 0 is bound or an item is clicked, and
     * again once its holder is reused for another item.
     */
    private TextView selectedView;
    private ItemClickListener itemClickListener;

    List<RechItemBean.Item> items;
    public RechItemAdapter(BaseActivity activity, OrderActionListener clickHandler, List<RechItemBean.Item> items) {
        super(activity, clickHandler);
        this.items = items;
        // Created before any holder exists so that every button shares this one listener.
        this.itemClickListener = new ItemClickListener();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindItem((RechItemViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public RechItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity)
                .inflate(R.layout.item_rech_activity, parent, false);
        return new RechItemViewHolder(itemView);
    }

    public void bindItem(RechItemViewHolder holder, int position) {

        // The first item starts selected, but clickHandler is not called for it, so the listener
        // must treat index 0 as the default. A reused holder loses the highlight of its old item.
        if(position == selectedPosition) {
            holder.rechargeButton.setBackgroundResource(R.drawable.fillet_btn);
            holder.rechargeButton.setTextColor(ContextCompat.getColor(activity, R.color.white));
            selectedView = holder.rechargeButton;
        } else if(selectedView == holder.rechargeButton) {
            holder.rechargeButton.setBackgroundResource(R.drawable.activity_login_rebtn_border);
            holder.rechargeButton.setTextColor(ContextCompat.getColor(activity, R.color.black));
            selectedView = null;
        }

        RechItemBean.Item item = items.get(position);
        holder.rechargeButton.setText(item.sku_price + "元");
        holder.rechargeButton.setTag(position);
    }

    class RechItemViewHolder extends RecyclerView.ViewHolder {
        TextView rechargeButton;

        public RechItemViewHolder(View itemView) {
            super(itemView);

            this.rechargeButton = (TextView)itemView.findViewById(R.id.item_activity_recharge_btn);
            this.rechargeButton.setOnClickListener(itemClickListener);
        }
    }

    @Override
    protected void onItemClick(View v) {
        TextView textView = (TextView)v;
        textView.setBackgroundResource(R.drawable.fillet_btn);
        textView.setTextColor(ContextCompat.getColor(activity, R.color.white));

        // Clicking the already selected button only reapplies its style and reports nothing.
        if(selectedView != textView) {
            if(selectedView != null) {
                selectedView.setBackgroundResource(R.drawable.activity_login_rebtn_border);
                selectedView.setTextColor(ContextCompat.getColor(activity, R.color.black));
            }
            selectedView = textView;
            // Position of the chosen item, read from the tag set in bindItem.
            int which = (int)v.getTag();
            selectedPosition = which;
            // action 0: another recharge item was selected
            clickHandler.onOrderAction(0, which);
        }
    }
}
