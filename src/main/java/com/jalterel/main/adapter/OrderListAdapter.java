/*
 * Binds order records to RecyclerView rows and turns row button and spinner choices into
 * onOrderAction calls. bindOrder fills the texts, colours the source label, shows or hides each
 * action control from the record's flags, and stores the row position as the tag of every control.
 * onItemClick and the spinner's listener read that tag back as the which argument. Because a
 * holder is reused for other rows, every bind rewrites each of these, including clearing the
 * reason text.
 */
package com.jalterel.main.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.small.elephant.R;

import com.jalterel.main.activity.BaseActivity;
import com.jalterel.main.bean.OrderListBean;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

/**
 * Order rows. Buttons report to clickHandler with the row position: 1 resend, 2 send back, 3 send,
 * 6 call, and 3, 4 or 5 from the spinner.
 */
public class OrderListAdapter extends BaseListAdapter {
    /**
     * Caller's list, kept by reference; its indexes are the positions reported to clickHandler.
     */
    private List<OrderListBean.Order> orders;

    public OrderListAdapter(BaseActivity activity, OrderActionListener clickHandler, List<OrderListBean.Order> orders) {
        super(activity, clickHandler);
        this.orders = orders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOrderViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindOrder((OrderViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public OrderViewHolder createOrderViewHolder(ViewGroup parent, int viewType) {
        View orderView = LayoutInflater.from(activity)
                .inflate(R.layout.item_of_orderlist, parent, false);
        return new OrderViewHolder(orderView);
    }

    public void bindOrder(OrderViewHolder holder, int position) {
        OrderListBean.Order order = orders.get(position);
        holder.createTimeView.setText(order.CreateTime);
        holder.putTypeView.setText(order.put_source_name);
        holder.statusView.setText(order.put_status_code_name);
        // Shipper name and order code share one view, joined by one space; e.g. shipper "A" and
        // code "42" show as "A 42".
        holder.orderNumView.setText(order.shipper_name + " " + order.order_code);
        holder.getNameView.setText(order.order_name);
        holder.stageView.setText(order.order_stage_code);
        holder.phoneView.setText(order.order_put_phone);
        String reason = order.put_out_type_content;
        // TextUtils.isEmpty treats null and "" alike, so both take the blank branch.
        if(!TextUtils.isEmpty(reason)) {

            holder.reasonView.setText(reason);
        } else {
            // Blanking the text stops a recycled row from showing the reason of the order it held
            // before.
            holder.reasonView.setText("");
        }
        // Source id "1" gets the stage colour pair and every other id gets the plain pair. Both
        // branches set text and background colour, so no colour carries over from a reused row.
        if(order.put_source_id.equals("1")) {
            holder.putTypeView.setTextColor(ContextCompat.getColor(activity, R.color.stage_put_text));
            holder.putTypeView.setBackgroundColor(ContextCompat.getColor(activity, R.color.stage_put_bg));
        } else {
            holder.putTypeView.setTextColor(ContextCompat.getColor(activity, R.color.put_text));
            holder.putTypeView.setBackgroundColor(ContextCompat.getColor(activity, R.color.put_bg));
        }
        // Flag 1 drives the spinner, 2 send, 3 send back, 4 resend and 5 call; these flag numbers
        // differ from the action codes the controls later report.
        setButtonVisible(holder.getStatusSpinner, order.put_button_1);
        setButtonVisible(holder.sendButton, order.put_button_2);
        setButtonVisible(holder.sendBackButton, order.put_button_3);
        setButtonVisible(holder.resendButton, order.put_button_4);
        setButtonVisible(holder.callButton, order.put_button_5);
        // Tags hold the current position and are rewritten on each bind, so a click on a reused
        // holder reports the row it now shows.
        holder.getStatusSpinner.setTag(position);
        holder.resendButton.setTag(position);
        holder.sendBackButton.setTag(position);
        holder.sendButton.setTag(position);
        holder.callButton.setTag(position);
    }

    /**
     * Only the exact string "1" makes the view visible. Null or any other value hides it with
     * GONE, which also frees its space in the row.
     */
    public void setButtonVisible(View view, String isVisible) {
        if(isVisible != null && isVisible.equals("1")) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onItemClick(View v) {
        // The tag was set as an Integer in bindOrder, so the cast unboxes it to the row position.
        int which = (int)v.getTag();
        // Only the four buttons given the shared listener reach here; any other id falls to
        // default and reports nothing.
        switch (v.getId()) {
            case R.id.item_of_orderlist_resend_btn: //重寄
                clickHandler.onOrderAction(1, which); break;
            case R.id.item_of_orderlist_sendback_btn: //退回
               clickHandler.onOrderAction(2, which);
               break;
            case R.id.item_of_orderlist_send_btn: //寄出
                clickHandler.onOrderAction(3, which);
                break;
            case R.id.item_of_orderlist_call_btn:
                clickHandler.onOrderAction(6, which); break;
            default: break;
        }
    }

    /**
     * Holds one row's views, looked up once when the row is inflated.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView createTimeView;
        TextView putTypeView;
        TextView statusView;
        TextView orderNumView;
        TextView getNameView;
        TextView phoneView;
        TextView stageView;
        TextView resendButton;
        TextView sendBackButton;
        TextView sendButton;
        TextView reasonView;
        TextView callButton;

        /**
         * Its selection listener, added in the constructor, reads this spinner's own tag, not the
         * tag of the chosen item view.
         */
        NiceSpinner getStatusSpinner;

        public OrderViewHolder(View itemView) {
            super(itemView);
            this.createTimeView = itemView.findViewById(R.id.item_of_orderlist_createtime_tv);
            this.putTypeView = itemView.findViewById(R.id.item_of_orderlist_puttype_tv);
            this.statusView = itemView.findViewById(R.id.item_of_orderlist_orderstatus_tv);
            this.orderNumView = itemView.findViewById(R.id.item_of_orderlist_ordernum_tv);
            this.phoneView = itemView.findViewById(R.id.item_of_orderlist_orderphone_tv);
            this.getNameView = itemView.findViewById(R.id.item_of_orderlist_getname_tv);
            this.stageView = itemView.findViewById(R.id.item_of_orderlist_orderstage_tv);
            this.resendButton = (TextView) itemView.findViewById(R.id.item_of_orderlist_resend_btn);
            this.sendBackButton = (TextView) itemView.findViewById(R.id.item_of_orderlist_sendback_btn);
            this.sendButton = (TextView) itemView.findViewById(R.id.item_of_orderlist_send_btn);
            this.reasonView = itemView.findViewById(R.id.item_of_orderlist_backreason_tv);
            this.callButton = (TextView) itemView.findViewById(R.id.item_of_orderlist_call_btn);
            this.getStatusSpinner = itemView.findViewById(R.id.item_of_orderlist_getstatus_spinner);
            // One listener is shared by the four buttons, and onItemClick tells them apart by
            // view id.
            ItemClickListener listener = new ItemClickListener();
            this.resendButton.setOnClickListener(listener);
            this.sendBackButton.setOnClickListener(listener);
            this.sendButton.setOnClickListener(listener);
            this.callButton.setOnClickListener(listener);

            // The list order fixes the spinner positions handled below: positions 0, 1 and 2 map
            // to actions 3, 4 and 5.
            List<String> dataset = new ArrayList<>(3);
            dataset.add("签收");
            dataset.add("取货码签收");
            dataset.add("担保签收");
            this.getStatusSpinner.attachDataSource(dataset);
            // The listener is created once per holder but reads the spinner's tag at selection
            // time, so it follows whatever row the holder currently shows.
            this.getStatusSpinner.addOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // E.g. a holder bound to row 7 whose spinner reports position 1 calls
                    // onOrderAction(4, 7).
                    int which = (int)getStatusSpinner.getTag();
                    switch (position) {
                        case 0: //签收
                            clickHandler.onOrderAction(3, which); break;
                        case 1: //取货码签收
                            clickHandler.onOrderAction(4, which); break;
                        case 2: //担保签收
                            clickHandler.onOrderAction(5, which); break;
                        default: break;
                    }
                }
            });
        }
    }
}
