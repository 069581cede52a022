/*
 * Loads the locations under a given parent ID through the shop API with request code 7. The
 * returned list goes to LocationListActivity, and replies with any other code are ignored.
 */
package com.jalterel.main.presenter;

import com.jalterel.main.activity.LocationListActivity;
import com.jalterel.main.bean.BaseBean;
import com.jalterel.main.bean.LocationListBean;

public class LocationListPresenter extends BasePresenter {

    LocationListActivity view;

    public LocationListPresenter(LocationListActivity view) {
        super(view);
        this.view = view;
    }

    public void loadLocationList(String parentId) {
        getShopApi().loadLocations(this, 7, parentId);
    }

    @Override
    public void handleResult(BaseBean response, int requestCode) {
        switch (requestCode) {
            case 7:
                LocationListBean bean = (LocationListBean) response.data;
                view.onLocationsLoaded(bean.list);
                break;
            default:
                break;
        }
    }
}
