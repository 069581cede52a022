package com.jalterel.main.bean;

/**
 * Reply of order_send.send.stageweight: the cost of a weighed send order.
 */
public class WeighPriceBean {

    public String order_cost;
    public String order_send_code;
}
