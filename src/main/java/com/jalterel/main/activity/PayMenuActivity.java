/*
 * Lets the user choose between two packages whose price, sku id, name and count are stored in
 * PreferenceHelper under paired keys. The selected button and selectedType always change together.
 * Confirm sends the chosen package's values to PayActivity, with order_type_id "5" and the stored
 * stage_id.
 */
package com.jalterel.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.BindView;

import com.jalterel.main.util.IntentBuilder;
import com.jalterel.main.util.PreferenceHelper;

public class PayMenuActivity extends BaseActivity {
    @BindView(R.id.activity_paymenu_price_tv)
    TextView mPriceTv;
    @BindView(R.id.activity_paymenu_experience_btn)
    ImageView mExperiencetBtn;
    @BindView(R.id.activity_paymenu_formal_btn)
    ImageView mFormalBtn;
    @BindView(R.id.activity_paymenu_ok_btn)
    TextView mPayBtn;
    ImageView selectedBtn;
    private final int experienceType = 0x00;
    private final int formalType = 0x01;
    /**
     * Starts on the first package, matching selectedBtn, which onInit also sets to the first
     * button.
     */
    private int selectedType = experienceType;//默认体验套餐
    @Override
    protected void onInit(Bundle savedInstanceState) {
        selectedBtn = mExperiencetBtn;
        setClickListeners(mExperiencetBtn, mFormalBtn, mPayBtn);
        // The shown price is the stored string plus the 元 suffix, and it is refreshed on every
        // package switch.
        mPriceTv.setText(PreferenceHelper.getInstance().getString("pay_price_experience") + "元");
    }

    @Override
    public void click(View v) {
        switch (v.getId()){
            case R.id.activity_paymenu_experience_btn:
                selectPayType(mExperiencetBtn);
                selectedType = experienceType;
                mPriceTv.setText(PreferenceHelper.getInstance().getString("pay_price_experience") + "元");
                break;
            case R.id.activity_paymenu_formal_btn:
                selectPayType(mFormalBtn);
                selectedType = formalType;
                mPriceTv.setText(PreferenceHelper.getInstance().getString("pay_price_formal") + "元");
                break;
            case R.id.activity_paymenu_ok_btn:
                PreferenceHelper helper = PreferenceHelper.getInstance();
                // Each value comes from the "_experience" key when the first package is selected
                // and from the "_formal" key otherwise.
                String skuId = selectedType == experienceType? helper.getString("sku_id_experience"): helper.getString("sku_id_formal");
                String skuName = selectedType == experienceType? helper.getString("pay_name_experience"): helper.getString("pay_name_formal");
                String skuNum = selectedType == experienceType? helper.getString("sku_num_experience"):helper.getString("sku_num_formal");
                String price = selectedType == experienceType? helper.getString("pay_price_experience"): helper.getString("pay_price_formal");
                new IntentBuilder(this, PayActivity.class)
                        .putString("sku_id", skuId)
                        .putString("sku_num", skuNum)
                        .putString("sku_name", skuName)
                        .putString("price", price)
                        .putString("order_type_id", "5")
                        .putString("order_service", PreferenceHelper.getInstance().getString("stage_id"))
                        .start();
                break;
        }
    }

    /**
     * Swaps the icons only when the other button is tapped, so re-tapping leaves the highlight
     * unchanged.
     */
    private void selectPayType(ImageView btn) {
        if (selectedBtn != btn) {
            selectedBtn.setImageResource(R.mipmap.weixuanzhong);
            btn.setImageResource(R.mipmap.xuanzhong);
            selectedBtn = btn;
        }
    }

    @Override
    protected String getTitleText() {
        return "选择套餐";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paymenu;
    }
}
