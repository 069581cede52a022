/*
 * Shows category tiles, each with a title, a badge count and a thumbnail, and opens a screen for
 * the tapped one. Each bind fills the title, sets the badge on a CornerImageView, loads the
 * thumbnail through ImageLoaderManager, and tags the tile's container with its index. A tap goes
 * through BaseListAdapter's ItemClickListener, which ignores it while the activity locks clicks.
 * Otherwise onItemClick chooses an activity by category_id and starts it with IntentBuilder.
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
import com.jalterel.main.activity.MsgExceptionActivity;
import com.jalterel.main.activity.OrderListActivity;
import com.jalterel.main.activity.PiecesActivity;
import com.jalterel.main.bean.HomeItemBean;
import com.jalterel.main.util.ImageLoaderManager;
import com.jalterel.main.util.IntentBuilder;
import com.jalterel.main.widget.CornerImageView;

import java.util.List;

public class HomeItemAdapter extends BaseListAdapter<HomeItemAdapter.HomeItemViewHolder> {
    private List<HomeItemBean.Item> items;

    public HomeItemAdapter(BaseActivity activity, OrderActionListener clickHandler, List<HomeItemBean.Item> items) {
        super(activity, clickHandler);
        this.items = items;
    }

    @Override
    public HomeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeItemViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_of_home_fragment, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeItemViewHolder holder, int position) {
        HomeItemBean.Item item = items.get(position);
        holder.titleView.setText(item.category_title);
        // Any exception from setting the badge is caught, so the thumbnail load and the container
        // tag below still happen for this row.
        try {
            holder.imageView.setBadgeText(item.category_number, 12.0F);
        } catch (Exception e) {

        }
        ImageLoaderManager.displayImage(item.category_thumb, holder.imageView);
        // The tag goes on the container because that is the view holding the click listener, and
        // onItemClick reads the index from it.
        holder.containerView.setTag(position);
    }

    @Override
    protected void onItemClick(View v) {
        HomeItemBean.Item item = items.get((int) v.getTag());
        // category_id is compared as a string: "9" opens PiecesActivity, "12" opens
        // MsgExceptionActivity, and any other id opens OrderListActivity.
        switch (item.category_id) {
            case "9":
                new IntentBuilder(activity, PiecesActivity.class).start();
                break;
            case "12":
                new IntentBuilder(activity, MsgExceptionActivity.class).start();
                break;
            default:
                // Copies six fields of category_parameter into the intent as strings under the
                // same key names, so category_parameter must be non-null for every category that
                // reaches this branch.
                new IntentBuilder(activity, OrderListActivity.class)
                        .putString("put_home_delivery", item.category_parameter.put_home_delivery)
                        .putString("put_status_code", item.category_parameter.put_status_code)
                        .putString("put_level_code", item.category_parameter.put_level_code)
                        .putString("put_source_id", item.category_parameter.put_source_id)
                        .putString("parent_category_id", item.category_parameter.parent_category_id)
                        .putString("category_id", item.category_parameter.category_id)
                        .start();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class HomeItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        CornerImageView imageView;
        LinearLayout containerView;

        public HomeItemViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.item_of_home_fragment_tv);
            imageView = (CornerImageView) v.findViewById(R.id.item_of_home_fragment_imv);
            containerView = (LinearLayout) v.findViewById(R.id.item_of_home_fragment_btn);
            containerView.setOnClickListener(new ItemClickListener());
        }
    }
}
