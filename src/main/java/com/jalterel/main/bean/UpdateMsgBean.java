package com.jalterel.main.bean;

/**
 * Reply of stages.stage.item: the station details as saved.
 */
public class UpdateMsgBean {

    public String stage_name;
    public String location_id;
    public String location_name;
    public String stage_address;
    public String stage_phone;
    public String identity_card;
    public String stage_template;
    public String stage_shop_name;
}
