/*
 * One page of parcels in list plus the category tabs in category_list; each Tab pairs a title with
 * the CategoryParameter that filters the parcel list for it.
 */
package com.jalterel.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of order_put.put.list: one page of parcels and the category tabs.
 */
public class OrderListBean {

    public List<Order> list;
    public List<Tab> category_list;

    /**
     * Serializable so a whole parcel can be carried in an Intent extra or a Bundle; every field is
     * a String, and any field added later must be serializable too.
     */
    public static class Order implements Serializable {

        public String order_put_id;
        public String order_code;
        public String order_name;
        public String order_put_code;
        public String order_put_phone;
        public String order_stage_code;
        public String shipper_name;
        public String put_source_id;
        public String put_source_name;
        public String put_status_code_name;
        public String put_out_type_content;
        public String put_button_1;
        public String put_button_2;
        public String put_button_3;
        public String put_button_4;
        public String put_button_5;
        public String is_wallet;
        public String wallet_type_status;
        public String CreateTime;
    }

    public static class Tab {

        public String category_id;
        public String category_title;
        public CategoryParameter category_parameter;
    }
}
