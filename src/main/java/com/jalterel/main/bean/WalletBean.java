package com.jalterel.main.bean;

/**
 * Reply of wallet.wallet.item: the wallet and message balances.
 */
public class WalletBean {

    public String wallet_excess;
    public String message_balance_excess;
}
