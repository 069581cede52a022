/*
 * Shows one shipment order and offers the next step that fits its status. onInit reads the order
 * code from the launching intent and asks PkgDetailPresenter to load it. showDetail takes the
 * resulting SendDetailBean, fills the text views, keeps print_url and attaches click handlers to
 * the action buttons. onActivityResult handles the result of a Bluetooth enable request (code
 * 1313) and of a printer pick in DeviceListActivity (code 3); the latter prints through the shared
 * BluetoothPrinter.
 */
package com.jalterel.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.BindView;

import com.jalterel.main.bean.SendDetailBean;
import com.jalterel.main.presenter.PkgDetailPresenter;
import com.jalterel.main.util.BluetoothPrinter;
import com.jalterel.main.util.IntentBuilder;

public class PkgDetailActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Created in onInit with this activity and reused later by the status 3 invitation button.
     */
    private PkgDetailPresenter pkgDetailPresenter;
    /**
     * Holds the print_url of the order most recently passed to showDetail.
     */
    private String printUrl;
    /**
     * Created on the first tap of the print button and reused by later taps and by
     * onActivityResult.
     */
    private BluetoothPrinter printHelper;

    @BindView(R.id.activity_weigh_order_time_tv)
    TextView mOrderTimeTv;
    @BindView(R.id.activity_weigh_order_number_tv)
    TextView mOrderNumberTv;
    @BindView(R.id.activity_weigh_send_phone_number_tv)
    TextView mSendPhoneNumberTv;
    @BindView(R.id.activity_weigh_pkg_type_tv)
    TextView mPkgTypeTv;
    @BindView(R.id.activity_weigh_send_name)
    TextView mSendNameTv;
    @BindView(R.id.activity_weigh_send_address_tv)
    TextView mSendAddressTv;
    @BindView(R.id.activity_weigh_get_name_tv)
    TextView mGetNameTv;
    @BindView(R.id.activity_weigh_get_phone_tv)
    TextView mGetPhoneNumberTv;
    @BindView(R.id.activity_weigh_get_address_tv)
    TextView mGetAddressTv;

    @BindView(R.id.activity_weigh_pkg_content_tv)
    TextView mPkgContent;
    @BindView(R.id.activity_weigh_price_tv)
    TextView mPriceTv;
    @BindView(R.id.activity_weigh_pay_type_tv)
    TextView mPayTypeTv;
    @BindView(R.id.activity_weigh_pkg_weigh_tv)
    TextView mWeighTv;
    @BindView(R.id.activity_weigh_pkg_number_tv)
    TextView mPkgNumberTv;
    @BindView(R.id.activity_weigh_send_type_tv)
    TextView mSendTypeTv;
    @BindView(R.id.activity_weigh_start_btn)
    TextView mStartBtn;
    @BindView(R.id.activity_weigh_start0_btn)
    TextView mStart0Btn;


    @Override
    protected void onInit(Bundle savedInstanceState) {
        setRightButtonVisible(true);
        // The order code arrives under the extra key order_send_code. When isTextEmpty reports it
        // empty, nothing is loaded, so only a toast appears and every field keeps its layout text.
        String pkgId = getIntent().getStringExtra("order_send_code");
        pkgDetailPresenter = new PkgDetailPresenter(this);
        if(!isTextEmpty(pkgId))
            pkgDetailPresenter.loadPkgDetail(pkgId);
        else
            showToast("找不到订单！");
    }

    /**
     * Request code 3 is the one onActivityResult treats as the printer choice.
     */
    private void startDeviceList() {
        Intent serverIntent = new Intent(this, DeviceListActivity.class);
        startActivityForResult(serverIntent, 3);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pkg_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Bluetooth enable request
            case 1313:
                // Any other result counts as Bluetooth enabled. RESULT_CANCELED means the
                // user refused.
                if(resultCode!=RESULT_CANCELED) {
                    startDeviceList();
                }else
                    showToast("蓝牙未开启！");
                break;
            // printer chosen in DeviceListActivity
            case 3:
                if(resultCode== RESULT_OK)
                    printHelper.fetchAndPrint(printUrl);
                else showToast("未连接打印机！");
                break;
        }
    }

    public void showDetail(SendDetailBean bean) {

        mOrderTimeTv.setText(bean.CreateTime);
        mSendNameTv.setText(bean.send_name);
        mSendPhoneNumberTv.setText(bean.send_phone);
        mSendAddressTv.setText(bean.send_address);
        mGetAddressTv.setText(bean.receive_address);
        mGetNameTv.setText(bean.receive_name);
        mGetPhoneNumberTv.setText(bean.receive_phone);
        mPkgContent.setText(bean.order_send_content);
        mSendTypeTv.setText(bean.CreateTimeMessage);
        // Units are appended as text, e.g. order_cost "12" shows as 12元 and fact_weight "1.5" as
        // 1.5kg.
        mPriceTv.setText(bean.order_cost + "元");
        mWeighTv.setText(bean.fact_weight + "kg");

        // Saved because onActivityResult has no bean at hand when the printer choice comes back.
        printUrl = bean.print_url;

        // Switching on a String throws NullPointerException for a null wallet_type_id. A code
        // other than 1, 2 or 3 leaves the pay type text unchanged.
        switch(bean.wallet_type_id) {
            case "1":
                mPayTypeTv.setText("线下支付");
                break;
            case "2":
                mPayTypeTv.setText("支付宝支付");
                break;
            case "3":
                mPayTypeTv.setText("微信支付");
                break;
        }
        mOrderNumberTv.setText(bean.shipper_name + "：" + bean.order_code);
        mPkgNumberTv.setText(bean.order_send_code);

        // Status picks the action: 1 awaits weighing, 3 awaits payment, 5 offers label printing,
        // and 9 only shows the order number line. Any other code attaches no click handlers.
        switch(bean.send_status_code) {
            case "1":
                showViews(mStartBtn,mPkgTypeTv);
                hideViews(mWeighTv,mPayTypeTv,mPriceTv);
                mPkgTypeTv.setText("待称重");
                mStartBtn.setText("开始称重");
                mStartBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the order code, discount rate, base and extra cost values and
                        // member flag to WeighActivity as string extras.
                        new IntentBuilder(PkgDetailActivity.this,WeighActivity.class)
                                .putString("order_send_code",bean.order_send_code)
                                .putString("discount_rate",bean.discount_rate)
                                .putString("send_index_cost",bean.send_index_cost)
                                .putString("send_extend_cost",bean.send_extend_cost)
                                .putString("isMember",bean.isMember)
                                .start();
                    }
                });
                break;
            case "3":
                showViews(mStart0Btn,mStartBtn,mPkgTypeTv);
                mPkgTypeTv.setText("待支付");
                mStartBtn.setText("邀请微信支付");
                // The second button opens PayActivity with sku_id 2, order type 2, the order code
                // as order_service, and order_cost as both sku_num and price.
                mStart0Btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new IntentBuilder(PkgDetailActivity.this,PayActivity.class)
                                .putString("sku_id","2")
                                .putString("sku_num",bean.order_cost)
                                .putString("sku_name","站长代付")
                                .putString("order_type_id","2")
                                .putString("order_service",bean.order_send_code)
                                .putString("price",bean.order_cost)
                                .start();
                    }
                });
                mStartBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first button asks the presenter to send a payment invitation for
                        // this order code and its measured weight.
                        pkgDetailPresenter.loadInvitation(bean.order_send_code,bean.fact_weight);
                    }
                });
                break;
            case "5":
                showViews(mStartBtn);
                mStartBtn.setText("打印面单");
                mStartBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty print_url means no label can be fetched, so only a toast is
                        // shown.
                        if(!isTextEmpty(bean.print_url)) {
                            if(printHelper==null)
                                printHelper = new BluetoothPrinter(PkgDetailActivity.this);
                            printHelper.printWithBluetooth(bean.print_url);
                        }
                        else showToast("面单获取失败！");
                    }
                });
                break;
            case "9":
                showViews(mOrderNumberTv);
                break;
        }
    }

    @Override
    protected String getTitleText() {
        return "寄件详情";
    }

}
