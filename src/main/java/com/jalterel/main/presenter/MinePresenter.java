/*
 * Requests the wallet with code 23 and passes its wallet balance and message balance to
 * MineFragment.
 */
package com.jalterel.main.presenter;

import com.jalterel.main.activity.BaseActivity;
import com.jalterel.main.bean.BaseBean;
import com.jalterel.main.bean.WalletBean;
import com.jalterel.main.fragment.MineFragment;

public class MinePresenter extends BasePresenter {

  MineFragment fragment;

  public MinePresenter(BaseActivity activity, MineFragment fragment) {
    super(activity);
    this.fragment = fragment;
  }

  public void requestWallet() {
    getAccountApi().loadWallet(this, 23);
  }

  @Override
  public void handleResult(BaseBean bean, int requestCode) {
    // Every result is cast to WalletBean whatever its code, because requestWallet is the only
    // request this class sends through handleResult.
    WalletBean data = (WalletBean) bean.data;
    fragment.updateBalance(data.wallet_excess, data.message_balance_excess);
  }
}
