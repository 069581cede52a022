/*
 * Lists locations by name in the item_of_citylist row layout and reports a tapped location to the
 * OrderActionListener. Binding sets location_name on the label and tags the label with its row
 * index. BaseListAdapter's ItemClickListener drops taps while the activity has clicks locked.
 * Otherwise onItemClick reads the index back and sends action 0, the index, the location id and
 * then the location name.
 */
package com.jalterel.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.small.elephant.R;

import com.jalterel.main.activity.BaseActivity;
import com.jalterel.main.bean.LocationListBean;

import java.util.List;

public class LocationAdapter extends BaseListAdapter<LocationAdapter.LocationViewHolder> {
    /**
     * Read again at click time, so the index tagged on a label must still fit this list when the
     * tap arrives.
     */
    private List<LocationListBean.Location> locations;

    public LocationAdapter(BaseActivity activity, OrderActionListener clickHandler, List<LocationListBean.Location> locations) {
        super(activity, clickHandler);
        this.locations = locations;
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LocationViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_of_citylist, parent, false));
    }

    @Override
    public void onBindViewHolder(LocationViewHolder holder, int position) {
        LocationListBean.Location city = locations.get(position);
        holder.label.setText(city.location_name);
        holder.label.setTag(position);
    }

    @Override
    protected void onItemClick(View v) {
        int position = (int) v.getTag();
        LocationListBean.Location bean=locations.get(position);
        // Id comes before name here, while the company adapters send the name first and then id
        // and code.
        clickHandler.onOrderAction(0, position,bean.location_id,bean.location_name);
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    class LocationViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        public LocationViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.item_of_citylist_name_tv);
            label.setOnClickListener(new ItemClickListener());
        }
    }
}
