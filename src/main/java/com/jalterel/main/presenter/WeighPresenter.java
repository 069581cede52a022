/*
 * Asks the order API for a parcel's price from its weight, with the request code chosen by the
 * caller. Code 18 opens InvitationPayActivity without reading the reply. Code 19 opens PayActivity
 * with the returned cost and send code, and other codes are ignored.
 */
package com.jalterel.main.presenter;

import com.jalterel.main.activity.InvitationPayActivity;
import com.jalterel.main.activity.PayActivity;
import com.jalterel.main.activity.WeighActivity;
import com.jalterel.main.bean.BaseBean;
import com.jalterel.main.bean.WeighPriceBean;
import com.jalterel.main.util.IntentBuilder;

public class WeighPresenter extends BasePresenter {

    WeighActivity view;

    public WeighPresenter(WeighActivity view) {
        super(view);
        this.view = view;
    }

    /**
     * requestCode decides what handleResult does with the reply, so only 18 or 19 leads anywhere.
     */
    public void requestWeighPrice(String orderNumber, String weight, int requestCode) {
        getOrderApi().loadSendWeight(this, requestCode, orderNumber, weight);
    }

    @Override
    public void handleResult(BaseBean response, int requestCode) {
        switch (requestCode) {
            case 18:
                view.jumpTo(InvitationPayActivity.class);
                break;
            case 19:
                WeighPriceBean bean = (WeighPriceBean) response.data;
                // The order cost is passed as both sku_num and price. sku_id and order_type_id are
                // fixed at "2", and sku_name is a fixed label.
                new IntentBuilder(view, PayActivity.class).putString("sku_id", "2").putString("sku_num", bean.order_cost)
                        .putString("sku_name", "站长代付").putString("order_type_id", "2")
                        .putString("order_service", bean.order_send_code).putString("price", bean.order_cost).start();
                break;
            default:
            	break;
        }
    }
}
