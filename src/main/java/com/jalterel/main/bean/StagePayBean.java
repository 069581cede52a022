package com.jalterel.main.bean;

/**
 * Reply of order_put.put.paycreate: the package to pay for a parcel.
 */
public class StagePayBean {

    public String sku_id;
    public String number;
    public String order_service;
    public String pay_price;
}
