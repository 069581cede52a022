/*
 * Shows a payment screen whose finish button closes the activity. The title bar's back button is
 * hidden from onInit.
 */
package com.jalterel.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.BindView;

public class InvitationPayActivity extends BaseActivity {
    @BindView(R.id.activity_invitation_finish_btn)
    TextView mFinishBtn;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setBackButtonVisible(false);
    }

    @Override
    protected String getTitleText() {
        return "支付";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activiy_invitation_pay;
    }
}
