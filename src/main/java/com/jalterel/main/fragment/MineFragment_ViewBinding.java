/*
 * Looks up MineFragment's twelve views by id under the root view and stores each in its bound
 * field, then nulls the same twelve fields on unbind. Every lookup checks the view's class as well
 * as its id and throws when either does not match, so the layout has to supply all of them. The
 * target reference is cleared before the fields, which makes a second unbind throw
 * IllegalStateException rather than run again.
 */
package com.jalterel.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalterel.main.widget.CircleHeaderView;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    @UiThread
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        // The header must be a CircleHeaderView; the fragment later calls setResources on it.
        target.mHeadImv = Utils.findRequiredViewAsType(source, R.id.fragment_mine_head_imv, "field 'mHeadImv'", CircleHeaderView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.fragment_mine_username_tv, "field 'mNameTv'", TextView.class);
        target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.fragment_mine_phone_tv, "field 'mPhoneTv'", TextView.class);
        target.mBalanceTv = Utils.findRequiredViewAsType(source, R.id.fragment_mine_money_tv, "field 'mBalanceTv'", TextView.class);
        target.mRechBtn = Utils.findRequiredViewAsType(source, R.id.fragment_mine_rech_btn, "field 'mRechBtn'", TextView.class);
        // The clickable rows are LinearLayouts while the recharge and logout buttons are
        // TextViews; the declared types must match the layout.
        target.mInputBtn = Utils.findRequiredViewAsType(source, R.id.fragment_mine_input_btn, "field 'mInputBtn'", LinearLayout.class);
        target.mStageBtn = Utils.findRequiredViewAsType(source, R.id.fragment_mine_stage_msg_btn, "field 'mStageBtn'", LinearLayout.class);
        target.mRechListBtn = Utils.findRequiredViewAsType(source, R.id.fragment_mine_rechhistory_btn, "field 'mRechListBtn'", LinearLayout.class);
        target.mPayListBtn = Utils.findRequiredViewAsType(source, R.id.fragment_mine_payhistory_btn, "field 'mPayListBtn'", LinearLayout.class);
        target.mLogoutBtn = Utils.findRequiredViewAsType(source, R.id.fragment_mine_logout_btn, "field 'mLogoutBtn'", TextView.class);
        target.mPressionalLayout = Utils.findRequiredViewAsType(source, R.id.fragment_mine_prefessional_layout, "field 'mPressionalLayout'", LinearLayout.class);
        // The message-count view is bound for every stage, even though the fragment makes it
        // visible only for stage id "1".
        target.mMsgCountTv = Utils.findRequiredViewAsType(source, R.id.fragment_mine_msgcount_tv, "field 'mMsgCountTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        // Checked first so that nothing is cleared on a second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null, so any later access to them would throw.
        target.mHeadImv = null;
        target.mNameTv = null;
        target.mPhoneTv = null;
        target.mBalanceTv = null;
        target.mRechBtn = null;
        target.mInputBtn = null;
        target.mStageBtn = null;
        target.mRechListBtn = null;
        target.mPayListBtn = null;
        target.mLogoutBtn = null;
        target.mPressionalLayout = null;
        target.mMsgCountTv = null;
    }
}
