/*
 * Saves a received item for a shipper under request code 36. On success the server's reply is
 * shown as a toast and CreatePiecesActivity closes.
 */
package com.jalterel.main.presenter;

import com.jalterel.main.activity.CreatePiecesActivity;
import com.jalterel.main.bean.BaseBean;

public class CreatePiecesPresenter extends BasePresenter {

    CreatePiecesActivity view;

    public CreatePiecesPresenter(CreatePiecesActivity view) {
        super(view);
        this.view = view;
    }

    public void createPieces(String shipperId, String shipperName, String shipperCode, String cost) {
        // Argument order differs from this method's own: shipperCode is passed before shipperName.
        getPiecesApi().saveReceiveItem(this, 36, shipperId, shipperCode, shipperName, cost);
    }

    @Override
    public void handleResult(BaseBean response, int requestCode) {
        switch (requestCode) {
            case 36:
                // For code 36 the reply's data is read as a plain String message.
                view.showToast((String) response.data);
                view.finish();
                break;
            default:
                break;
        }
    }
}
