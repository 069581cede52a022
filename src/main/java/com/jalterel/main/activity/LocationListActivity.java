/*
 * Lets the user pick a place level by level and posts the choice as a code 5 MessageEvent. Each
 * level loads through the presenter into onLocationsLoaded, which shows the CityFragment for the
 * current level. A pick arrives as a code 2, 3 or 4 event. onEvent records the id and name in
 * params, advances level and loads the children. Picking ends after an area is picked, or earlier
 * when a level comes back empty; params is then posted and the activity finishes.
 */
package com.jalterel.main.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import app.small.elephant.R;

import com.jalterel.main.bean.LocationListBean;
import com.jalterel.main.event.MessageEvent;
import com.jalterel.main.fragment.CityFragment;
import com.jalterel.main.presenter.LocationListPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LocationListActivity extends BaseActivity {
    private LocationListPresenter presenter;

    private CityFragment provinceFragment;
    private CityFragment cityFragment;
    private CityFragment areaFragment;

    private FragmentManager fragmentManager;
    /**
     * Accumulates province, city and area keys across picks and becomes the extras of the code 5
     * event that the registration screens read.
     */
    private Map<String, String> params;

    /**
     * Chooses which fragment receives the next loaded list; it starts at 2 and onEvent sets it
     * before each child load.
     */
    private int level = 2;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Each fragment is created once and reused, so a later list replaces its contents through
        // updateLocations.
        provinceFragment = new CityFragment(2);
        cityFragment = new CityFragment(3);
        areaFragment = new CityFragment(4);

        params = new HashMap<>();

        presenter = new LocationListPresenter(this);
        presenter.loadLocationList("1");
    }

    @Override
    protected String getTitleText() {
        return "地区";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activiy_citylist;
    }

    /**
     * Fetches the fragment manager on first use. The list is handed to the fragment before the
     * transaction, and replace swaps that fragment into the container with a slide animation.
     */
    private void showCityFragment(List<LocationListBean.Location> locationList, CityFragment cityFragment) {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }

        cityFragment.updateLocations(locationList);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out);
        transaction.replace(R.id.activity_citylist_fragments, cityFragment);
        transaction.commit();
    }



    public void onLocationsLoaded(List<LocationListBean.Location> locationList) {
        // A null or empty result means the last pick has no children. A city without areas, for
        // example, posts params with only province and city keys.
        if (locationList == null || locationList.size() <= 0) {
            // no deeper level: hand the picked location back
            EventBus.getDefault().post(new MessageEvent(5, params));
            finish();
        } else {
            switch (level) {
                case 2:
                    showCityFragment(locationList, provinceFragment);
                    break;
                case 3:
                    showCityFragment(locationList, cityFragment);
                    break;
                case 4:
                    showCityFragment(locationList, areaFragment);
                    break;
            }
        }
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        switch (event.code) {
            case 2: // province picked
                params.put("province_id", event.getExtra("location_id"));
                params.put("province_name", event.getExtra("location_name"));
                level = 3;
                presenter.loadLocationList(event.getExtra("location_id"));
                break;
            case 3: // city picked
                params.put("city_id", event.getExtra("location_id"));
                params.put("city_name", event.getExtra("location_name"));
                level = 4;
                presenter.loadLocationList(event.getExtra("location_id"));
                break;
            case 4: // area picked
                params.put("area_id", event.getExtra("location_id"));
                params.put("area_name", event.getExtra("location_name"));
                EventBus.getDefault().post(new MessageEvent(5, params));
                finish();
                break;
        }
        // Every event, including the codes handled above, is also passed on to onEventListener.
        onEventListener(event);
    }
}
