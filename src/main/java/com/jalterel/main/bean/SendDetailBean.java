/*
 * One send order as the detail reply holds it: sender and receiver contacts and addresses,
 * content, costs, weight, print URL, courier, codes, status, discount rate and member flag. Every
 * value, numbers included, is kept as text, so code that computes with the costs, weight or rate
 * must parse them first.
 */
package com.jalterel.main.bean;

/**
 * Reply of order_send.send.stageitem: one send order in full.
 */
public class SendDetailBean {

    public String CreateTime;
    public String send_name;
    public String send_phone;
    public String send_address;
    public String receive_address;
    public String receive_name;
    public String receive_phone;
    public String order_send_content;
    public String CreateTimeMessage;
    public String order_cost;
    public String fact_weight;
    public String print_url;
    public String wallet_type_id;
    public String shipper_name;
    public String order_code;
    public String order_send_code;
    public String send_status_code;
    public String discount_rate;
    public String send_index_cost;
    public String send_extend_cost;
    public String isMember;
}
