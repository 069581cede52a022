package com.jalterel.main.bean;

import java.util.List;

/**
 * Reply of goods.sku.list: the recharge packages.
 */
public class RechItemBean {

    public List<Item> list;

    public static class Item {

        public String sku_id;
        public String sku_price;
    }
}
