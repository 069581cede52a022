/*
 * Collects a service provider's name, identity card number, picked location, address and shop
 * name, and sends them to the presenter as a new registration or an update. When the is_update
 * extra is "1", onInit prefills the fields from PreferenceHelper; otherwise updateFlag becomes
 * "0". The button label differs between the two modes. A code 5 MessageEvent from location picking
 * fills locationId, locationName and a label capped at 14 characters. click() validates all fields
 * before choosing submit or update.
 */
package com.jalterel.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.BindView;

import com.jalterel.main.event.MessageEvent;
import com.jalterel.main.presenter.FinishServiceRegPresenter;
import com.jalterel.main.util.PhoneValidator;
import com.jalterel.main.util.PreferenceHelper;

import org.greenrobot.eventbus.Subscribe;

public class FinishServiceRegActivity extends BaseActivity {
    @BindView(R.id.activity_finish_register_name_tv)
    EditText mUserNameTv;
    @BindView(R.id.activity_finish_register_card_tv)
    EditText mUserCardTv;
    @BindView(R.id.activity_finish_register_location_tv)
    TextView mLocationBtn;
    @BindView(R.id.activity_finish_service_address_et)
    TextView mAddressEt;
    @BindView(R.id.activity_finish_register_ok_btn)
    TextView mOKBtn;
    @BindView(R.id.activity_finish_register_shopname_tv)
    EditText mShopNameTv;

    private FinishServiceRegPresenter presenter;
    private String locationName;
    private String locationId;
    /**
     * Only a null or empty extra becomes "0"; click() submits only on "0", so any other value
     * updates.
     */
    private String updateFlag;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        updateFlag = getIntent().getStringExtra("is_update");

        if(!isTextEmpty(updateFlag) && updateFlag.equals("1")){
            PreferenceHelper helper = PreferenceHelper.getInstance();
            mUserNameTv.setText(helper.getString("stage_name"));
            mUserCardTv.setText(helper.getString("identity_card"));
            mLocationBtn.setText(helper.getString("location_name"));
            mAddressEt.setText(helper.getString("stage_address"));
            mShopNameTv.setText(helper.getString("shop_name"));
            // The id and name must be restored along with the label, because click() checks them
            // for emptiness.
            locationId = helper.getString("location_id");
            locationName = helper.getString("location_name");
            mOKBtn.setText("确定");
        }else{
            updateFlag = "0";
            mOKBtn.setText("去选择套餐");
        }

        setClickListeners(mLocationBtn, mOKBtn);
        presenter = new FinishServiceRegPresenter(this);

        requestLocation();
    }

    @Override
    protected void click(View v) {
        switch (v.getId()) {
            case R.id.activity_finish_register_location_tv:
                jumpTo(LocationListActivity.class);
                break;
            case R.id.activity_finish_register_ok_btn:
                String userName = mUserNameTv.getText().toString();
                String userCard = mUserCardTv.getText().toString();
                String address = mAddressEt.getText().toString();
                String shopName = mShopNameTv.getText().toString();
                // Completeness is checked before the card format here, so an empty card shows the
                // incomplete-form toast rather than the card toast.
                if (anyEmpty(userName, userCard, locationId, locationName, address, shopName)) {
                    showToast("请输入完整信息！");
                    return;
                }
                if (!PhoneValidator.isIdCard(userCard)) {
                    showToast("身份证号码不正确！");
                    return;
                }
                if(updateFlag.equals("0")){
                    presenter.submitServiceReg(userName, locationId, locationName, address, userCard, shopName, getLocation());
                }else{
                    presenter.updateServiceReg(userName, locationId, locationName, address, userCard, shopName, getLocation());
                }
                break;
        }
    }


    @Override
    protected String getTitleText() {
        return "完善信息";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finish_register_service;
    }

    @Override
    @Subscribe
    public void onEventListener(MessageEvent event) {
        switch (event.code){
            case 5: // location picked in LocationListActivity
                // The label joins every non-empty level with spaces, while the id and name keep
                // only the deepest non-empty level. If all names are empty, the earlier id and
                // name stay.
                StringBuffer stringBuffer = new StringBuffer();

                if (!isTextEmpty(event.getExtra("province_name"))) {
                    stringBuffer.append(event.getExtra("province_name"));
                    locationName = event.getExtra("province_name");
                    locationId = event.getExtra("province_id");
                }
                if (!isTextEmpty(event.getExtra("city_name"))) {
                    stringBuffer.append(" ").append(event.getExtra("city_name"));
                    locationName = event.getExtra("city_name");
                    locationId = event.getExtra("city_id");
                }
                if (!isTextEmpty(event.getExtra("area_name"))) {
                    stringBuffer.append(" ").append(event.getExtra("area_name"));
                    locationName = event.getExtra("area_name");
                    locationId = event.getExtra("area_id");
                }

                // Caps the label at its first 14 characters: a joined text of 20 characters shows
                // only characters 0 to 13. locationName still keeps the full deepest name.
                String location = stringBuffer.length() > 14 ? stringBuffer.substring(0, 14):stringBuffer.toString();
                mLocationBtn.setText(location);
                break;
        }
    }
}
