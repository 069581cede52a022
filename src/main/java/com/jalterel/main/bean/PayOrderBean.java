package com.jalterel.main.bean;

/**
 * Reply of orders.order.createorder: the pay order to pay.
 */
public class PayOrderBean {

    public String order_id;
    public String pay_price;
}
