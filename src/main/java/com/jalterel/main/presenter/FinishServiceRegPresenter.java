/*
 * Submits or edits a service station registration with stage type "2". It sends the ID card and
 * shop name and leaves phone and template empty. On success the returned station details are saved
 * to preferences; a submission then opens PayMenuActivity before closing.
 */
package com.jalterel.main.presenter;

import com.jalterel.main.activity.FinishServiceRegActivity;
import com.jalterel.main.activity.PayMenuActivity;
import com.jalterel.main.bean.BaseBean;
import com.jalterel.main.bean.CoorBean;
import com.jalterel.main.bean.UpdateMsgBean;
import com.jalterel.main.util.PreferenceHelper;

public class FinishServiceRegPresenter extends BasePresenter {

	FinishServiceRegActivity view;

	public FinishServiceRegPresenter(FinishServiceRegActivity view) {
		super(view);
		this.view = view;
	}

	public void updateServiceReg(String stageName, String locationId, String locationName, String address,
			String idCard, String shopName, CoorBean coor) {
		// updateServiceReg sends 28, which only saves and closes, while submitServiceReg sends 9,
		// which also opens PayMenuActivity. Code 28 is shared with FinishProfessionalRegPresenter,
		// but each presenter only receives its own replies.
		getPiecesApi().updateStage(this, 28, stageName, "", locationId, locationName, address, "2", "", idCard, shopName,
				 coor.longitude, coor.latitude);
	}

	public void submitServiceReg(String stageName, String locationId, String locationName, String address,
			String idCard, String shopName, CoorBean coor) {
		// coor must not be null, because its coordinates are read before the request is sent.
		getPiecesApi().updateStage(this, 9, stageName, "", locationId, locationName, address, "2", "", idCard, shopName,
						 coor.longitude, coor.latitude);
	}

	@Override
	public void handleResult(BaseBean response, int requestCode) {
		UpdateMsgBean updateBean;
		switch (requestCode) {
		case 9:
			// The reply's data for both 9 and 28 is cast to UpdateMsgBean before it is saved.
			updateBean = (UpdateMsgBean) response.data;
			saveUpdateInfo(updateBean);
			view.jumpTo(PayMenuActivity.class);
			baseActivity.finish();
			break;
		case 28:
			updateBean = (UpdateMsgBean) response.data;
			saveUpdateInfo(updateBean);
			baseActivity.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Uses the same keys as FinishProfessionalRegPresenter.saveUpdateInfo plus shop_name, which is
	 * filled from the reply's stage_shop_name field.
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
		helper.putString("shop_name", bean.stage_shop_name);
	}
}
