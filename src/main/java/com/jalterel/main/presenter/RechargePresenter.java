/*
 * Loads recharge packages (code 22) and the wallet (code 23) for RechargeActivity. Only the wallet
 * balance is shown; the message balance is not used here.
 */
package com.jalterel.main.presenter;

import com.jalterel.main.activity.RechargeActivity;
import com.jalterel.main.bean.BaseBean;
import com.jalterel.main.bean.RechItemBean;
import com.jalterel.main.bean.WalletBean;

public class RechargePresenter extends BasePresenter {

  RechargeActivity activity;

  public RechargePresenter(RechargeActivity activity) {
    super(activity);
    this.activity = activity;
  }

  public void loadRechargeItems() {
    getRechargeApi().loadRechItems(this, 22);
  }

  public void loadWallet() {
    // This is the same request and code that MinePresenter.requestWallet sends.
    getAccountApi().loadWallet(this, 23);
  }

  @Override
  public void handleResult(BaseBean bean, int requestCode) {
    switch (requestCode) {
      case 22:
        RechItemBean data = (RechItemBean) bean.data;
        activity.showRechItems(data.list);
        break;
      case 23:
        WalletBean walletBean = (WalletBean) bean.data;
        activity.setMoney(walletBean.wallet_excess);
        break;
    }
  }
}
