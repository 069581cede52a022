/*
 * Prices a parcel from a typed weight and starts payment. onInit reads an order code, three
 * numeric strings and a member flag from the Intent. The strings act as a multiplier, a first-unit
 * cost and a cost per extra unit. Every text change recomputes the price from them and stores the
 * rounded-up weight in weighCount. click refuses while the price shows the "--" placeholder.
 * Otherwise it passes the order code, weighCount and a code chosen by the tapped button to
 * WeighPresenter.
 */
package com.jalterel.main.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.BindView;

import com.jalterel.main.presenter.WeighPresenter;

import java.text.DecimalFormat;

public class WeighActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    @BindView(R.id.activity_start_weigh_et)
    EditText mWeighEt;
    @BindView(R.id.activity_start_weigh_price_tv)
    TextView mPriceTv;
    @BindView(R.id.activity_start_weigh_xxprice_tv)
    TextView mXXPriceTv;
    @BindView(R.id.activity_start_weigh_pay_btn)
    TextView mPayBtn;
    @BindView(R.id.activity_start_weigh_pay1_btn)
    TextView mPay2Btn;
    @BindView(R.id.activity_start_weigh_vip_tv)
    TextView mVIPTv;
    @BindView(R.id.activity_start_weigh_vipprice_tv)
    LinearLayout mVIPPrice;

    private String orderSendCode;
    private String discountRate;
    private String sendIndexCost;
    private String sendExtendCost;
    /**
     * Whole units from the last valid weight; invalid input afterwards leaves the old value.
     */
    private int weighCount;
    private boolean isVip = false;
    private WeighPresenter weighPresenter;

    @Override
    protected String getTitleText() {
        return "称重";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weigh;
    }

    @Override
    protected void onInit(Bundle bundle) {
        orderSendCode = getIntent().getStringExtra("order_send_code");
        discountRate = getIntent().getStringExtra("discount_rate");
        sendIndexCost = getIntent().getStringExtra("send_index_cost");
        sendExtendCost = getIntent().getStringExtra("send_extend_cost");
        String isMember = getIntent().getStringExtra("isMember");
        mWeighEt.addTextChangedListener(this);
        setClickListeners(mPayBtn, mPay2Btn);

        // Only the exact string "1" marks a member, and the empty check keeps a missing extra from
        // reaching equals.
        if (!isTextEmpty(isMember) && isMember.equals("1")) {
            isVip = true;
            showViews(mVIPTv);
            hideViews(mVIPPrice);
        }

        weighPresenter = new WeighPresenter(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            double weight = Double.parseDouble(s.toString());
            // Zero or negative weights are sent into the same catch as unparseable text, so the
            // price shows "--".
            if (weight <= 0) throw new NumberFormatException(s.toString());
            // Rounds up: 2.3 gives 3 because 2.3 > 2, while 3.0 stays 3 because 3.0 <= 3.
            weighCount = weight <= (int) weight ? (int) weight : (int) weight + 1;// 向上取整
            // Rate times (first-unit cost + extra-unit cost × (units − 1)); for example rate 1,
            // costs 10 and 2, and 3 units give 1*(10+2*2)=14.
            double consumption = Double.parseDouble(discountRate) * (Double.parseDouble(sendIndexCost) + Double.parseDouble(sendExtendCost) * (weighCount - 1));
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            // Members see the 0.8 price in mPriceTv, for example 11.2 from 14. Others see 14 there
            // and 11.2 in mXXPriceTv, with "#.##" keeping at most two decimals.
            if (isVip) {
                mPriceTv.setText(decimalFormat.format(consumption * 0.8f));
            } else {
                mPriceTv.setText(decimalFormat.format(consumption));
                mXXPriceTv.setText(decimalFormat.format(consumption * 0.8f));
            }
        } catch (Exception e) {
            mPriceTv.setText("--");
            mXXPriceTv.setText("--");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void click(View view) {
        // Stops payment when the current input did not parse or is not a positive weight, since
        // weighCount may then hold a stale value.
        if (mPriceTv.getText().toString().equals("--")) {
            showToast("输入重量不正确！");
            return;
        }
        switch (view.getId()) {
            case R.id.activity_start_weigh_pay_btn:
                // The rounded unit count is sent, not the typed weight.
                weighPresenter.requestWeighPrice(orderSendCode, String.valueOf(weighCount), 19);
                break;
            case R.id.activity_start_weigh_pay1_btn:
                weighPresenter.requestWeighPrice(orderSendCode, String.valueOf(weighCount), 18);
                break;
            default:
                break;
        }
    }

}
