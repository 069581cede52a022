/*
 * Checkout screen for one item described by intent extras: it shows the name and price, lets the
 * user pick one of two payment buttons, and on confirm asks PayPresenter to create a pay order.
 * showPayDialog displays the returned order in a single reused PayDialog. paySuccess posts
 * MessageEvent code 1. For order type "5", paySuccess also first resets two stored preferences and
 * opens MainActivity.
 */
package com.jalterel.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.BindView;

import com.jalterel.main.dialog.PayDialog;
import com.jalterel.main.bean.PayOrderBean;
import com.jalterel.main.event.MessageEvent;
import com.jalterel.main.presenter.PayPresenter;
import com.jalterel.main.util.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;

public class PayActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.activity_pay_price_tv)
    TextView mPriceTv;
    @BindView(R.id.activity_pay_alipay_btn)
    ImageView mAlipatBtn;
    @BindView(R.id.activity_pay_wxpay_btn)
    ImageView mWXPayBtn;
    @BindView(R.id.activity_pay_ok_btn)
    TextView mPayBtn;
    @BindView(R.id.activity_pay_paytype_tv)
    TextView mPayTeypeTv;
    /**
     * The button currently drawn as selected. It starts as the first button, which matches the
     * default payType "3".
     */
    ImageView currentPayBtn;

    private PayPresenter payPresenter;
    /**
     * Payment type codes: "3" goes with the first button and "2" with the second. click always
     * sets the code and the highlight together.
     */
    private String payType = "3";

    private String price;
    private String skuId;
    private String skuNum;
    private String skuName;
    private String orderTypeId;
    private String orderService;
    private PayDialog payDialog;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        this.skuId = getIntent().getStringExtra("sku_id");
        this.skuName = getIntent().getStringExtra("sku_name");
        this.price = getIntent().getStringExtra("price");
        this.skuNum = getIntent().getStringExtra("sku_num");
        this.orderTypeId = getIntent().getStringExtra("order_type_id");
        this.orderService = getIntent().getStringExtra("order_service");
        // Empty or missing extras leave the layout's own text in place.
        if (!isTextEmpty(skuName)){
            mPayTeypeTv.setText(skuName);
        }
        if (!isTextEmpty(price)) {
            mPriceTv.setText(price);
        }
        currentPayBtn = mAlipatBtn;
        setClickListeners(mAlipatBtn, mWXPayBtn, mPayBtn);
        payPresenter = new PayPresenter(this);
    }

    @Override
    protected String getTitleText() {
        return "支付";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.activity_pay_alipay_btn:
                selectPayType(mAlipatBtn);
                payType = "3";
                break;
            case R.id.activity_pay_wxpay_btn:
                selectPayType(mWXPayBtn);
                payType = "2";
                break;
            case R.id.activity_pay_ok_btn:
                // Only skuId is checked. skuNum, orderTypeId and orderService are passed on even
                // when null.
                if (!isTextEmpty(skuId)) {
                    payPresenter.createPayOrder(payType, skuId, skuNum, orderTypeId, orderService);
                } else
                    showToast("获取商品信息失败！");
                break;
        }
    }

    public void showPayDialog(PayOrderBean orderBean) {
        // Created once and reused for every later order.
        if (payDialog == null)
            payDialog = new PayDialog(this);
        payDialog.show(orderBean);
    }

    public void paySuccess() {
        // orderTypeId must be non-null. PayMenuActivity sends "5", which takes this branch.
        if (orderTypeId.equals("5")) {
            PreferenceHelper.getInstance().putString("professional_valid", "");
            PreferenceHelper.getInstance().putString("professional_stage_status", "1");
            jumpTo(MainActivity.class);
        }
        EventBus.getDefault().post(new MessageEvent(1));
    }

    /**
     * Swaps the two icons only when a different button is tapped. Re-tapping the selected button
     * changes nothing, so exactly one button stays highlighted.
     */
    private void selectPayType(ImageView btn) {
        if (currentPayBtn != btn) {
            currentPayBtn.setImageResource(R.mipmap.weixuanzhong);
            btn.setImageResource(R.mipmap.xuanzhong);
            currentPayBtn = btn;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
