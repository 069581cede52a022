/*
 * Shows a list of locations and broadcasts the one the user picks over EventBus. The owner pushes
 * data through updateLocations, which works before or after initView because the adapter wraps the
 * same list instance. A row tap reaches onOrderAction through LocationAdapter and becomes a
 * MessageEvent whose code is the eventType given to the constructor, carrying the location id and
 * name.
 */
package com.jalterel.main.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.small.elephant.R;

import butterknife.BindView;

import com.jalterel.main.adapter.LocationAdapter;
import com.jalterel.main.adapter.OrderActionListener;
import com.jalterel.main.bean.LocationListBean;
import com.jalterel.main.event.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Lint's fragment check is silenced for the constructor that takes an argument. The no-argument
 * one lets the system re-create the fragment, which LocationListActivity then replaces.
 */
@SuppressLint("ValidFragment")
public class CityFragment extends BaseFragment implements OrderActionListener {
    @BindView(R.id.fragment_city_name_rv)
    RecyclerView mCityListRv;

    private LocationAdapter adapter;
    /**
     * Created once in the constructor and never replaced, so the adapter and updateLocations
     * always share this one list.
     */
    private List<LocationListBean.Location> locations;
    private int eventType;

    public CityFragment() {
        // A re-created instance gets event code 0.
        this(0);
    }

    public CityFragment(int eventType) {
        this.eventType = eventType;
        locations = new ArrayList<>();
    }

    public void updateLocations(List<LocationListBean.Location> locationList) {
        // The list is refilled in place rather than swapped, so the adapter built in initView
        // keeps seeing current data.
        locations.clear();
        locations.addAll(locationList);
        // The adapter is null until initView runs; data stored earlier is still shown once the
        // adapter is built over this list.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        inflateLayout(R.layout.fragment_city);
        adapter = new LocationAdapter(activity, this, locations);
        mCityListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCityListRv.setAdapter(adapter);
    }

    @Override
    public void onOrderAction(int actionCode, int position, String... params) {
        MessageEvent event = new MessageEvent(this.eventType);
        // params[0] is read as the location id and params[1] as its name, so fewer than two params
        // throws ArrayIndexOutOfBoundsException.
        event.putExtra("location_id", params[0]).putExtra("location_name", params[1]);
        EventBus.getDefault().post(event);
    }
}
