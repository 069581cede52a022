/*
 * Loads the home screen with request code 0 and hands the item and advert lists to HomeFragment.
 * The activity goes to the base presenter, while results go to the fragment.
 */
package com.jalterel.main.presenter;

import com.jalterel.main.activity.BaseActivity;
import com.jalterel.main.bean.BaseBean;
import com.jalterel.main.bean.HomeItemBean;
import com.jalterel.main.fragment.HomeFragment;

public class HomePresenter extends BasePresenter {

    private HomeFragment view;

    public HomePresenter(BaseActivity activity, HomeFragment fragment) {
        super(activity);
        this.view = fragment;
    }

    public void loadHome() {
        getPiecesApi().loadHomeItems(this, 0);
    }

    @Override
    public void handleResult(BaseBean response, int requestCode) {
        HomeItemBean bean = (HomeItemBean) response.data;
        view.setData(bean.list, bean.advert_list);
    }
}
