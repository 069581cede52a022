package com.jalterel.main.bean;

/**
 * Reply of order_put.put.shipper: the parcel and its courier company.
 */
public class SearchOrderBean {

    public String order_put_id;
    public String order_stage_code;
    public String shipper_code;
    public String shipper_name;
}
