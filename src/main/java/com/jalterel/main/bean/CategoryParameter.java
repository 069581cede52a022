package com.jalterel.main.bean;

/**
 * Filter of a home item or an order tab, passed on to the order list.
 */
public class CategoryParameter {

    public String put_home_delivery;
    public String put_status_code;
    public String put_level_code;
    public String put_source_id;
    public String parent_category_id;
    public String category_id;
}
