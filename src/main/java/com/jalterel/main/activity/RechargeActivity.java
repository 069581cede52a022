/*
 * Lets the user top up their balance by choosing one of several recharge packages. onInit sets up
 * a three-column grid backed by rechItems and asks RechargePresenter for the wallet and the
 * package list; setMoney and showRechItems display the results. Choosing a grid item through
 * onOrderAction, or loading the list, sets selectedSkuId and selectedPrice. The confirm button
 * then forwards these to PayActivity.
 */
package com.jalterel.main.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.BindView;

import com.jalterel.main.adapter.OrderActionListener;
import com.jalterel.main.adapter.RechItemAdapter;
import com.jalterel.main.bean.RechItemBean;
import com.jalterel.main.presenter.RechargePresenter;
import com.jalterel.main.util.IntentBuilder;
import com.jalterel.main.util.PreferenceHelper;
import com.jalterel.main.widget.MyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class RechargeActivity extends BaseActivity implements OrderActionListener{

    @BindView(R.id.activity_recharge_name_tv)
    TextView mNameTv;
    @BindView(R.id.activity_recharge_money_tv)
    TextView mMoneyTv;
    @BindView(R.id.activity_recharge_rechmoney_tv)
    TextView mRechMoneyTv;
    @BindView(R.id.activity_recharge_ok_ben)
    TextView mRechBtn;
    @BindView(R.id.activity_rech_item_rv)
    RecyclerView mRechItemRv;

    private RechItemAdapter rechAdapter;
    /**
     * The same list object the adapter was built with, so it is changed in place and never
     * replaced.
     */
    private List<RechItemBean.Item> rechItems;
    private String selectedSkuId;
    private String selectedPrice;
    private RechargePresenter rechPresenter;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        setClickListeners(mRechBtn);
        mNameTv.setText(PreferenceHelper.getInstance().getString("stage_name"));

        mRechItemRv.setLayoutManager(new MyGridLayoutManager(this,3));
        rechItems = new ArrayList<>();
        rechAdapter = new RechItemAdapter(this,this,rechItems);
        mRechItemRv.setAdapter(rechAdapter);


        rechPresenter = new RechargePresenter(this);
        rechPresenter.loadWallet();
        rechPresenter.loadRechargeItems();
    }

    @Override
    protected void click(View v) {
        switch(v.getId()) {
            case R.id.activity_recharge_ok_ben:
                // Until a package list has loaded, the sku id is empty and only a toast shows.
                // Otherwise PayActivity receives order type 4, quantity 1 and the stored user id
                // as order_service.
                if(!TextUtils.isEmpty(selectedSkuId))
                    new IntentBuilder(this,PayActivity.class)
                            .putString("sku_id",selectedSkuId)
                            .putString("sku_num","1")
                            .putString("sku_name","余额充值")
                            .putString("order_type_id","4")
                            .putString("order_service",PreferenceHelper.getInstance().getString("user_id"))
                            .putString("price",selectedPrice)
                            .start();
                else showToast("获取价格异常！");
                break;
        }
    }

    public void setMoney(String money) {
        mMoneyTv.setText(money);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void onOrderAction(int type, int position, String... extras) {
        // Only position is used; type and extras are ignored. The price is shown with the yuan
        // unit appended, e.g. sku_price 50 becomes 50元.
        RechItemBean.Item item = rechItems.get(position);
        selectedSkuId = item.sku_id;
        selectedPrice = item.sku_price + "元";
        mRechMoneyTv.setText(selectedPrice);
    }

    public void showRechItems(List<RechItemBean.Item> items) {
        // A null or empty reply keeps the previous list and selection. Otherwise the list is
        // replaced and the first package is preselected, so the confirm button works without a
        // tap.
        if(items!=null&&items.size()>0) {
            rechItems.clear();
            rechItems.addAll(items);
            rechAdapter.notifyDataSetChanged();
            selectedSkuId = items.get(0).sku_id;
            selectedPrice = items.get(0).sku_price + "元";
            mRechMoneyTv.setText(selectedPrice);
        }
    }

    @Override
    protected String getTitleText() {
        return "余额充值";
    }

}
