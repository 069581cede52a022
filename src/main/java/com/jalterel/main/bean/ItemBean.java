package com.jalterel.main.bean;

/**
 * One ordered sku and its count, sent in the items of a pay order.
 */
public class ItemBean {

    public String sku_id;
    public String number;

    public ItemBean(String skuId, String skuNum) {
        this.sku_id = skuId;
        this.number = skuNum;
    }
}
