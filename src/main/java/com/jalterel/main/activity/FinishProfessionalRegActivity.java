/*
 * Collects a station's contact name, phone, picked location, address and message template, then
 * sends them to the presenter as a new registration or as an update. onInit starts the template
 * load. When the intent's is_update extra is "1", it also prefills the form from PreferenceHelper.
 * The presenter later fills the spinner through showMessageModels. A location pick arrives as a
 * code 5 MessageEvent that sets locationId and locationName. click() checks these with the typed
 * fields before choosing submit or update by updateFlag.
 */
package com.jalterel.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.BindView;

import com.jalterel.main.bean.MessageListBean;
import com.jalterel.main.event.MessageEvent;
import com.jalterel.main.presenter.FinishProfessionalRegPresenter;
import com.jalterel.main.util.PhoneValidator;
import com.jalterel.main.util.PreferenceHelper;

import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.greenrobot.eventbus.Subscribe;

public class FinishProfessionalRegActivity extends BaseActivity {
    @BindView(R.id.activity_finish_professional_name_et)
    EditText mNameEt;
    @BindView(R.id.activity_finish_professional_phone_et)
    EditText mPhoneEt;
    @BindView(R.id.activity_finish_professional_location_et)
    TextView mLocationBtn;
    @BindView(R.id.activity_finish_professional_address_et)
    EditText mAddressTv;
    @BindView(R.id.activity_finish_professional_msgmodel_tv)
    TextView mMsgModelTv;
    @BindView(R.id.activity_finish_professional_ok_btn)
    TextView mOKBtn;
    @BindView(R.id.ctivity_finish_professional_spinner)
    NiceSpinner mMsgModelSpinner;

    private FinishProfessionalRegPresenter presenter;
    private String locationName;
    /**
     * Set either from preferences in update mode or by the code 5 event; click() rejects the form
     * while either is empty.
     */
    private String locationId;
    /**
     * Stays null until showMessageModels receives a non-empty list, and is passed to the presenter
     * as it is.
     */
    private String messageTemplateId;
    /**
     * Only a null or empty extra is turned into "0"; click() submits only on "0", so any other
     * value leads to an update.
     */
    private String updateFlag;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        setClickListeners(mLocationBtn, mOKBtn);
        presenter = new FinishProfessionalRegPresenter(this);
        // The template result arrives later through showMessageModels, independent of the prefill
        // below.
        presenter.loadMessageList();

        updateFlag = getIntent().getStringExtra("is_update");

        if(!isTextEmpty(updateFlag) && updateFlag.equals("1")){
            PreferenceHelper helper = PreferenceHelper.getInstance();
            mNameEt.setText(helper.getString("stage_name"));
            mPhoneEt.setText(helper.getString("stage_phone"));
            mLocationBtn.setText(helper.getString("location_name"));
            mAddressTv.setText(helper.getString("stage_address"));
            // The id and name must be restored along with the label, because click() validates
            // these fields and not the button text.
            locationId = helper.getString("location_id");
            locationName = helper.getString("location_name");
        }else{
            updateFlag = "0";
        }

        requestLocation();
    }

    @Override
    protected void click(View v) {
        switch (v.getId()) {
            case R.id.activity_finish_professional_location_et:
                jumpTo(LocationListActivity.class);
                break;
            case R.id.activity_finish_professional_ok_btn:
                String name = mNameEt.getText().toString();
                String phone = mPhoneEt.getText().toString();
                String address = mAddressTv.getText().toString();
                // The phone is checked before completeness, so an invalid phone shows its own
                // toast and the other fields are not examined.
                if (!PhoneValidator.isPhoneNumber(phone)) {
                    showToast("手机号码不正确");
                    return;
                }
                if (anyEmpty(name, locationId, locationName, address)) {
                    showToast("请输入完整信息！");
                    return;
                }
                // Comparing against "0" rather than "1" sends every other flag value to the update
                // call.
                if(updateFlag.equals("0")){
                    presenter.submitProfessionalReg(name, phone, locationId, locationName, address, messageTemplateId, getLocation());
                }else{
                    presenter.updateProfessionalReg(name, phone, locationId, locationName, address, messageTemplateId, getLocation());
                }
                break;
        }
    }

    @Override
    protected String getTitleText() {
        return "设置站点信息";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finish_register_professional;
    }

    /**
     * Selects the first template by default. It then moves the spinner, preview text and
     * messageTemplateId to the template whose id matches the saved stage_template preference. A
     * null or empty list changes nothing. The loop does not stop at a match, so with duplicate ids
     * the last one wins: ids [a, b, b] with b saved select index 2.
     */
    public void showMessageModels(final List<MessageListBean.Message> messages) {
        if(messages != null && messages.size() > 0){
            messageTemplateId = messages.get(0).message_template_id;
            mMsgModelTv.setText(messages.get(0).message_template_content);
            mMsgModelSpinner.attachDataSource(messages);
            // The listener indexes the same messages list handed to the spinner, so position maps
            // straight to a template.
            mMsgModelSpinner.addOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mMsgModelTv.setText(messages.get(position).message_template_content);
                    messageTemplateId = messages.get(position).message_template_id;
                }
            });

            String model = PreferenceHelper.getInstance().getString("stage_template");
            if(!isTextEmpty(model)){
                for(int i = 0; i < messages.size(); i++){
                    if(messages.get(i).message_template_id.equals(model)){
                        mMsgModelSpinner.setSelectedIndex(i);
                        mMsgModelTv.setText(messages.get(i).message_template_content);
                        messageTemplateId = messages.get(i).message_template_id;
                    }

                }
            }
        }
    }

    @Override
    @Subscribe
    public void onEventListener(MessageEvent event) {
        switch (event.code) {
            case 5: // location picked in LocationListActivity
                // The label joins every non-empty level with spaces, while the id and name keep
                // only the deepest level. For example, province P and city C with no area show "P
                // C" and keep city_id and C. When all three names are empty, the label becomes
                // empty but the earlier id and name remain.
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

                mLocationBtn.setText(stringBuffer.toString());
                break;
        }
    }
}
