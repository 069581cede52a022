/*
 * Submits or edits a professional station registration and loads message templates for the form.
 * Submit and update send the same updateStage fields, with stage type "1" and empty ID card and
 * shop name, and differ only in request code. Code 10, a first submission, saves the returned
 * station details and opens ReviewActivity. Code 28, an edit, saves and just closes. Code 13
 * returns the template list shown by the activity.
 */
package com.jalterel.main.presenter;

import com.jalterel.main.activity.FinishProfessionalRegActivity;
import com.jalterel.main.activity.ReviewActivity;
import com.jalterel.main.bean.BaseBean;
import com.jalterel.main.bean.CoorBean;
import com.jalterel.main.bean.MessageListBean;
import com.jalterel.main.bean.UpdateMsgBean;
import com.jalterel.main.util.PreferenceHelper;

public class FinishProfessionalRegPresenter extends BasePresenter {

    FinishProfessionalRegActivity view;

    public FinishProfessionalRegPresenter(FinishProfessionalRegActivity view) {
        super(view);
        this.view = view;
    }

    /**
     * coor must not be null, because its longitude and latitude are read to send the station
     * location.
     */
    public void submitProfessionalReg(String stageName, String phone, String locationId, String locationName, String address, String templateId, CoorBean coor) {
        getPiecesApi().updateStage(this, 10, stageName, phone, locationId, locationName, address, "1", templateId, "", "", coor.longitude, coor.latitude);
    }

    public void updateProfessionalReg(String stageName, String phone, String locationId, String locationName, String address, String templateId, CoorBean coor) {
        getPiecesApi().updateStage(this, 28, stageName, phone, locationId, locationName, address, "1", templateId, "", "", coor.longitude, coor.latitude);
    }

    public void loadMessageList() {
        getMessageApi().loadMessageTemplates(this, 13);
    }

    @Override
    public void handleResult(BaseBean response, int requestCode) {
        UpdateMsgBean updateBean;
        switch (requestCode) {
            case 10:
                updateBean = (UpdateMsgBean) response.data;
                saveUpdateInfo(updateBean);
                // The next screen is opened before finish, so it starts while this one closes.
                view.jumpTo(ReviewActivity.class);
                baseActivity.finish();
                break;
            case 13:
                MessageListBean data = (MessageListBean) response.data;
                view.showMessageModels(data.list);
                break;
            case 28:
                updateBean = (UpdateMsgBean) response.data;
                saveUpdateInfo(updateBean);
                baseActivity.finish();
                break;
        }
    }

    /**
     * Stores the reply's station fields under fixed preference keys that other screens can read.
     * Unlike FinishServiceRegPresenter's version, it writes no shop_name.
     */
    public void saveUpdateInfo(UpdateMsgBean bean) {
        PreferenceHelper helper = PreferenceHelper.getInstance();
        helper.putString("stage_name", bean.stage_name);
        helper.putString("location_id", bean.location_id);
        helper.putString("location_name", bean.location_name);
        helper.putString("stage_address", bean.stage_address);
        helper.putString("stage_phone", bean.stage_phone);
        helper.putString("identity_card", bean.identity_card);
        helper.putString("stage_template", bean.stage_template);
    }
}
