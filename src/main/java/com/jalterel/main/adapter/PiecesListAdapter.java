/*
 * Lists per-shipper price items in a RecyclerView, each row with a name, a price and a delete
 * icon. bindPiece writes the texts and tags the delete icon with the row position. onItemClick
 * reads that tag and reports action 0 with the position. This adapter does not change its list
 * itself.
 */
package com.jalterel.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.small.elephant.R;

import com.jalterel.main.activity.BaseActivity;
import com.jalterel.main.bean.PiecesListBean;

import java.util.List;

public class PiecesListAdapter extends BaseListAdapter {

    private List<PiecesListBean.Item> items;

    public PiecesListAdapter(BaseActivity activity, OrderActionListener clickHandler, List<PiecesListBean.Item> items) {
        super(activity, clickHandler);
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPiecesViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPiece((PiecesViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
       return items.size();
    }

    public PiecesViewHolder createPiecesViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity)
                .inflate(R.layout.item_of_pieceslist, parent, false);
        return new PiecesViewHolder(itemView);
    }

    public void bindPiece(PiecesViewHolder holder, int position) {
        PiecesListBean.Item item = items.get(position);
        holder.companyView.setText(item.shipper_name);
        // The price gets a fixed unit suffix; e.g. receive_cost "2.5" shows as "2.5元/票".
        holder.priceView.setText(item.receive_cost + "元/票");
        // Rewritten on every bind, so a reused row reports the position it now shows.
        holder.deleteButton.setTag(position);
    }

    class PiecesViewHolder extends RecyclerView.ViewHolder {
        TextView companyView;
        TextView priceView;
        ImageView deleteButton;

        public PiecesViewHolder(View itemView) {
            super(itemView);

            this.companyView = (TextView)itemView.findViewById(R.id.item_of_pieceslist_company_tv);
            this.priceView = (TextView)itemView.findViewById(R.id.item_of_pieceslist_price_tv);
            this.deleteButton = (ImageView)itemView.findViewById(R.id.item_of_pieceslist_delete_btn);

            // Only the delete icon gets a listener, so onItemClick in this adapter is reached from
            // it.
            this.deleteButton.setOnClickListener(new ItemClickListener());
        }
    }

    @Override
    protected void onItemClick(View v) {
        // The Integer tag set in bindPiece unboxes to the row index passed as which.
        int which = (int)v.getTag();
        // action 0: delete button of the item was clicked
        clickHandler.onOrderAction(0,which);
    }
}
