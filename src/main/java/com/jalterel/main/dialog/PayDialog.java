/*
 * Shows an alert with a pay order's amount due, e.g. pay_price "9.90" gives 应付金额：9.90元, and on
 * confirm asks PaymentService whether that order id is paid: if so the dialog closes and the
 * activity's paySuccess runs, otherwise the activity toasts 订单未支付 and the dialog stays open for
 * another try.
 */
package com.jalterel.main.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import billing.PaymentService;

import com.jalterel.main.activity.PayActivity;
import com.jalterel.main.bean.PayOrderBean;

/**
 * Shows the price of a pay order and checks on confirm whether it has been paid.
 */
public class PayDialog {

    private PayActivity activity;

    public PayDialog(PayActivity activity) {
        this.activity = activity;
    }

    public void show(final PayOrderBean order) {
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("支付")
                .setMessage("应付金额：" + order.pay_price + "元")
                .setPositiveButton("确认支付", null)
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        // Set after show(), because getButton only returns the button once the dialog exists; this
        // listener replaces the button's dismissing default, so an unpaid click leaves the dialog
        // open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PaymentService.isPaid(order.order_id)) {
                    dialog.dismiss();
                    activity.paySuccess();
                } else {
                    activity.showToast("订单未支付");
                }
            }
        });
    }
}
