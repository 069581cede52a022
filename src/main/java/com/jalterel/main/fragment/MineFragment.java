/*
 * Account tab showing the stage's name, phone, wallet balance and remaining message count, with
 * buttons for recharge, income, stage details, recharge and pay history, and logout. Name and
 * phone are read from PreferenceHelper on every onStart; balance and message count arrive through
 * updateBalance after MinePresenter.requestWallet, which runs on both onStart and onShow. stageId,
 * read once in initView, decides whether the message count is shown and which registration screen
 * opens for editing the stage.
 */
package com.jalterel.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.BindView;

import com.jalterel.main.activity.FinishProfessionalRegActivity;
import com.jalterel.main.activity.FinishServiceRegActivity;
import com.jalterel.main.activity.IncomeActivity;
import com.jalterel.main.activity.LoginActivity;
import com.jalterel.main.activity.PayHistoryActivity;
import com.jalterel.main.activity.RechargeActivity;
import com.jalterel.main.activity.RechargeHistoryActivity;
import com.jalterel.main.event.MessageEvent;
import com.jalterel.main.presenter.MinePresenter;
import com.jalterel.main.util.IntentBuilder;
import com.jalterel.main.util.PreferenceHelper;
import com.jalterel.main.widget.CircleHeaderView;

import org.greenrobot.eventbus.EventBus;

public class MineFragment extends BaseFragment {
    @BindView(R.id.fragment_mine_head_imv)
    CircleHeaderView mHeadImv;
    @BindView(R.id.fragment_mine_username_tv)
    TextView mNameTv;
    @BindView(R.id.fragment_mine_phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.fragment_mine_rech_btn)
    TextView mRechBtn;
    @BindView(R.id.fragment_mine_money_tv)
    TextView mBalanceTv;
    @BindView(R.id.fragment_mine_input_btn)
    LinearLayout mInputBtn;
    @BindView(R.id.fragment_mine_stage_msg_btn)
    LinearLayout mStageBtn;
    @BindView(R.id.fragment_mine_rechhistory_btn)
    LinearLayout mRechListBtn;
    @BindView(R.id.fragment_mine_payhistory_btn)
    LinearLayout mPayListBtn;
    @BindView(R.id.fragment_mine_logout_btn)
    TextView mLogoutBtn;
    @BindView(R.id.fragment_mine_prefessional_layout)
    LinearLayout mPressionalLayout;
    @BindView(R.id.fragment_mine_msgcount_tv)
    TextView mMsgCountTv;

    private MinePresenter presenter;

    /**
     * Read once in initView and reused by onViewClick, so a change to the stored id is seen only
     * after initView runs again.
     */
    String stageId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        inflateLayout(R.layout.fragment_mine);
        hideTitleBar();
        setProgressVisible(false);
        setClickListeners(mRechBtn, mStageBtn, mRechListBtn, mPayListBtn, mLogoutBtn, mInputBtn);
        stageId = PreferenceHelper.getInstance().getString("professional_stage_id");
        // Only stage id "1" makes the message count view visible here.
        if (stageId.equals("1")) {
            showViews(mMsgCountTv);
        }
        presenter = new MinePresenter(activity, this);
        // post queues the avatar setup on the UI thread to run after initView returns, not during
        // it.
        mHeadImv.post(new Runnable() {
            @Override
            public void run() {
                MineFragment.this.mHeadImv.setResources(R.mipmap.touxiang);
            }
        });
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_mine_rech_btn:
                openActivity(RechargeActivity.class);
                break;
            case R.id.fragment_mine_input_btn:
                openActivity(IncomeActivity.class);
                break;
            case R.id.fragment_mine_stage_msg_btn:
                // Both branches pass is_update "1"; only the target screen differs, chosen by
                // stageId.
                if (stageId.equals("1")) {//专业点
                    new IntentBuilder(getActivity(), FinishProfessionalRegActivity.class)
                            .putString("is_update", "1")
                            .start();
                } else {
                    new IntentBuilder(getActivity(), FinishServiceRegActivity.class)
                            .putString("is_update", "1")
                            .start();
                }
                break;
            case R.id.fragment_mine_rechhistory_btn:
                openActivity(RechargeHistoryActivity.class);
                break;
            case R.id.fragment_mine_payhistory_btn:
                openActivity(PayHistoryActivity.class);
                break;
            case R.id.fragment_mine_logout_btn:
                // The stored preferences are cleared through clearKeepingPhone before the login
                // screen opens, and a MessageEvent with code 0 is then posted for subscribers.
                PreferenceHelper.getInstance().clearKeepingPhone();
                openActivity(LoginActivity.class);
                EventBus.getDefault().post(new MessageEvent(0));
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mNameTv.setText(PreferenceHelper.getInstance().getString("stage_name"));
        mPhoneTv.setText(PreferenceHelper.getInstance().getString("stage_phone"));
        // The wallet is fetched again on every start, so the balance reflects changes made in the
        // screens opened from here.
        presenter.requestWallet();
    }

    @Override
    protected void onShow() {
        hideTitleBar();
        presenter.requestWallet();
    }

    /**
     * Called with the wallet result; both values are shown as given, and a null msgLeft would
     * appear as "null" inside the message-count text.
     */
    public void updateBalance(String balance, String msgLeft) {
        mBalanceTv.setText(balance);
        mMsgCountTv.setText("短信剩余" + msgLeft + "条");
    }
}
