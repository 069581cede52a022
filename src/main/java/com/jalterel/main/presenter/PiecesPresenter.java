/*
 * Loads the received-items list (code 34) into PiecesActivity and sends delete requests (code 40);
 * handleResult takes no action when a delete succeeds.
 */
package com.jalterel.main.presenter;

import com.jalterel.main.activity.PiecesActivity;
import com.jalterel.main.bean.BaseBean;
import com.jalterel.main.bean.PiecesListBean;

public class PiecesPresenter extends BasePresenter {

  PiecesActivity activity;

  public PiecesPresenter(PiecesActivity activity) {
    super(activity);
    this.activity = activity;
  }

  public void loadPieces(boolean refresh) {
    getPiecesApi().loadReceiveList(this, 34, refresh);
  }

  public void deleteReceiveItem(String shipperId) {
    getPiecesApi().deleteReceiveItem(this, 40, shipperId);
  }

  @Override
  public void handleResult(BaseBean bean, int requestCode) {
    switch (requestCode) {
      case 34:
        PiecesListBean data = (PiecesListBean) bean.data;
        // Only the list field of the response is passed to the activity.
        activity.showPieces(data.list);
        break;
    }
  }
}
