/*
 * Shows one order passed in the launching Intent and lets the user send it back with a reason.
 * onInit fills the detail text views from the serialized order, builds the preset reason list and
 * hands it to a three-column grid adapter with this activity as its listener. onOrderAction treats
 * its position as an index into that list and copies the chosen text into the editable reason
 * field. click reads only that field, so a preset and typed text take the same path to
 * SendBackPresenter, together with the order's order_put_id.
 */
package com.jalterel.main.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.BindView;

import com.jalterel.main.adapter.BackReasonAdapter;
import com.jalterel.main.adapter.OrderActionListener;
import com.jalterel.main.bean.OrderListBean;
import com.jalterel.main.event.MessageEvent;
import com.jalterel.main.presenter.SendBackPresenter;
import com.jalterel.main.widget.MyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SendBackActivity extends BaseActivity implements OrderActionListener {
    @BindView(R.id.activity_sendback_createtime_tv)
    TextView mCreateTimeTv;
    @BindView(R.id.activity_sendback_puttype_tv)
    TextView mPutTypeTv;
    @BindView(R.id.activity_sendback_ordercode_tv)
    TextView mOrderCodeTv;
    @BindView(R.id.activity_sendback_ordercompany_tv)
    TextView mOrderCompanyTv;
    @BindView(R.id.activity_sendback_getname_tv)
    TextView mGetNameTv;
    @BindView(R.id.activity_sendback_phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.activity_sendback_reason_rv)
    RecyclerView mReasonRv;
    @BindView(R.id.activity_sendback_reason_tv)
    EditText mReasonEt;
    @BindView(R.id.activity_sendback_ok_btn)
    TextView mOKBtn;

    private List<String> reasons;
    private BackReasonAdapter reasonAdapter;
    private SendBackPresenter sendBackPresenter;
    OrderListBean.Order order;
    /**
     * -1 means the Intent carried no position, and postPositionEvent then posts nothing.
     */
    private int position = -1;

    @Override
    protected void onInit(Bundle bundle) {
        setClickListeners(mOKBtn);
        // The order extra must be present: if it is missing, order is null and the setText calls
        // below throw.
        order = (OrderListBean.Order) getIntent().getSerializableExtra("order");
        position = getIntent().getIntExtra("position", -1);
        mCreateTimeTv.setText(order.CreateTime);
        mPutTypeTv.setText(order.put_source_name);
        mOrderCodeTv.setText(order.order_stage_code);
        mOrderCompanyTv.setText(order.shipper_name + " " + order.order_code);
        mGetNameTv.setText(order.order_name);
        mPhoneTv.setText(order.order_put_phone);

        mReasonRv.setLayoutManager(new MyGridLayoutManager(this, 3));
        // The list must exist before the adapter is built, because the adapter receives this
        // reference now.
        initReasons();
        reasonAdapter = new BackReasonAdapter(this, SendBackActivity.this, reasons);
        mReasonRv.setAdapter(reasonAdapter);

        sendBackPresenter = new SendBackPresenter(this);
    }

    @Override
    protected void click(View view) {
        // An empty field means the user neither tapped a preset nor typed anything, so nothing is
        // sent.
        String reason = mReasonEt.getText().toString();
        if (isTextEmpty(reason)) {
            showToast("请选择/输入退件原因！");
            return;
        }
        sendBackPresenter.sendBack(order.order_put_id, reason);
    }

    private void initReasons() {
        reasons = new ArrayList<>();
        reasons.add("错分件");
        reasons.add("破损件");
        reasons.add("客户拒收");
        reasons.add("地址错误");
        reasons.add("发件人要求退回");
        reasons.add("面单脱落");
        reasons.add("送去无人，联系不上");
        reasons.add("其他");
    }

    public void postPositionEvent() {
        if (position >= 0) {
            // Posts this order's list position on the default EventBus under event code 8.
            EventBus.getDefault().post(new MessageEvent(8, position));
        }
    }

    @Override
    protected String getTitleText() {
        return "退回";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sendback;
    }

    @Override
    public void onOrderAction(int action, int position, String... args) {
        // action and args are ignored, and position must lie within the eight presets; the text
        // replaces whatever was typed and stays editable.
        mReasonEt.setText(reasons.get(position));
    }
}
