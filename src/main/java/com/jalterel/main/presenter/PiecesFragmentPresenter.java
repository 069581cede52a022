/*
 * Sends the same list request (34) and delete request (40) as PiecesPresenter, but shows the list
 * in PiecesFragment. It also stops the fragment's refresh indicator after each response.
 */
package com.jalterel.main.presenter;

import com.jalterel.main.activity.BaseActivity;
import com.jalterel.main.bean.BaseBean;
import com.jalterel.main.bean.PiecesListBean;
import com.jalterel.main.fragment.PiecesFragment;

public class PiecesFragmentPresenter extends BasePresenter {

  PiecesFragment fragment;

  public PiecesFragmentPresenter(BaseActivity baseActivity, PiecesFragment fragment) {
    super(baseActivity);
    this.fragment = fragment;
  }

  public void loadPieces(boolean refresh) {
    getPiecesApi().loadReceiveList(this, 34, refresh);
  }

  public void deleteReceiveItem(String shipperId) {
    // handleResult has no case for code 40, so a successful delete causes no UI update here.
    getPiecesApi().deleteReceiveItem(this, 40, shipperId);
  }

  @Override
  public void handleResult(BaseBean bean, int requestCode) {
    switch (requestCode) {
      case 34:
        PiecesListBean data = (PiecesListBean) bean.data;
        fragment.updateItems(data.list);
        break;
    }
  }

  @Override
  public void onResponse() {
    // The base cleanup runs first, then pull-to-refresh is stopped for every response, whatever
    // its code.
    super.onResponse();
    fragment.stopRefreshing();
  }
}
