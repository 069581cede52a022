/*
 * Shows exception message records and turns taps on a row into one of three actions for the
 * OrderActionListener. Each bind fills five text views from a message (time, status name, content,
 * recipient and reason). It also tags the delete button, call button and row container with the
 * row index. All three share one ItemClickListener, which drops taps while the activity locks
 * clicks. Otherwise onItemClick reads the index from the tapped view and chooses the action code
 * by that view's id.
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
import com.jalterel.main.bean.ExceptionMsgListBean;

import java.util.List;

public class MsgExceptionAdapter extends BaseListAdapter<MsgExceptionAdapter.MsgExceptionViewHolder> {
    private List<ExceptionMsgListBean.Message> messages;

    public MsgExceptionAdapter(BaseActivity activity, OrderActionListener clickHandler, List<ExceptionMsgListBean.Message> messages) {
        super(activity, clickHandler);
        this.messages = messages;
    }

    @Override
    public MsgExceptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MsgExceptionViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_of_msgexceptioin_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MsgExceptionViewHolder holder, int position) {
        ExceptionMsgListBean.Message message = messages.get(position);
        holder.timeView.setText(message.CreateTime);
        holder.statusView.setText(message.push_platform_status_name);
        // message_content is shown in companyView and message_to in phoneView; the holder field
        // names follow the layout ids, not the message fields.
        holder.companyView.setText(message.message_content);
        holder.phoneView.setText(message.message_to);
        holder.reasonView.setText(message.note_reason);
        // All three clickable views get the same index, since any of them can be the view passed
        // to onItemClick.
        holder.deleteButton.setTag(position);
        holder.callButton.setTag(position);
        holder.containerView.setTag(position);
    }

    @Override
    protected void onItemClick(View v) {
        int position = (int) v.getTag();
        // Action codes by view: row container sends 2, delete button 1, call button 0, each with
        // the row index; e.g. tapping delete on the fourth row sends 1 and 3.
        switch (v.getId()) {
            case R.id.item_of_msgexception_view:
                clickHandler.onOrderAction(2, position);
                break;
            case R.id.item_of_msgexception_delete_btn:
                clickHandler.onOrderAction(1, position);
                break;
            case R.id.item_of_msgexception_call_btn:
                clickHandler.onOrderAction(0, position);
                break;
            // A tap from any other view is ignored without a callback.
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    class MsgExceptionViewHolder extends RecyclerView.ViewHolder {
        TextView timeView;
        TextView statusView;
        TextView companyView;
        TextView phoneView;
        TextView reasonView;
        TextView deleteButton;
        TextView callButton;
        LinearLayout containerView;

        public MsgExceptionViewHolder(View view) {
            super(view);
            timeView = (TextView) view.findViewById(R.id.item_of_msgexception_time_tv);
            statusView = (TextView) view.findViewById(R.id.item_of_msgexception_status_tv);
            companyView = (TextView) view.findViewById(R.id.item_of_msgexception_company_tv);
            phoneView = (TextView) view.findViewById(R.id.item_of_msgexception_phone_tv);
            reasonView = (TextView) view.findViewById(R.id.item_of_msgexception_reason_tv);
            deleteButton = (TextView) view.findViewById(R.id.item_of_msgexception_delete_btn);
            callButton = (TextView) view.findViewById(R.id.item_of_msgexception_call_btn);
            containerView = (LinearLayout) view.findViewById(R.id.item_of_msgexception_view);
            // A single listener instance serves all three targets. The view id tells them apart in
            // onItemClick.
            ItemClickListener itemClickListener=new ItemClickListener();
            deleteButton.setOnClickListener(itemClickListener);
            callButton.setOnClickListener(itemClickListener);
            containerView.setOnClickListener(itemClickListener);
        }
    }
}
