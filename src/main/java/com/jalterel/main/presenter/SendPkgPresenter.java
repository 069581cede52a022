/*
 * Loads sent packages for a status code into SendPkgFragment, either as a first page or as further
 * pages. It calls the fragment's stopRefreshing whenever HttpManager signals that a reply arrived.
 */
package com.jalterel.main.presenter;

import com.jalterel.main.activity.BaseActivity;
import com.jalterel.main.bean.BaseBean;
import com.jalterel.main.bean.SendListBean;
import com.jalterel.main.fragment.SendPkgFragment;

public class SendPkgPresenter extends BasePresenter {

    SendPkgFragment view;

    public SendPkgPresenter(BaseActivity activity, SendPkgFragment fragment) {
        super(activity);
        this.view = fragment;
    }

    public void loadSendList(String sendStatusCode, int page, boolean isLoadMore, boolean showLoading) {
        // 16 is used for later pages and 15 for the first one. handleResult tells them apart only by
        // this code and passes true or false to refreshPackages.
        int requestCode = isLoadMore ? 16 : 15;
        // page + "" sends the page number as a decimal string.
        getPiecesApi().loadSendList(this, requestCode, sendStatusCode, page + "", showLoading);

    }

    @Override
    public void handleResult(BaseBean response, int requestCode) {
        SendListBean bean = (SendListBean) response.data;
        switch (requestCode) {
            case 16:
                view.refreshPackages(bean.list, true);
                break;
            case 15:
                view.refreshPackages(bean.list, false);
                break;
            default:
                break;
        }
    }

    /**
     * HttpManager calls onResponse before success, server failure and network error alike. A
     * failed offline check skips it, so stopRefreshing is not reached then.
     */
    @Override
    public void onResponse() {
        super.onResponse();
        view.stopRefreshing();
    }
}
