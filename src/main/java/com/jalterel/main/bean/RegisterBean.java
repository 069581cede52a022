package com.jalterel.main.bean;

/**
 * Reply of users.login.register: the new user, the station and its packages.
 */
public class RegisterBean {

    public String phone;
    public String user_id;
    public String stage_id;
    public String sign;
    public String sku_id_experience;
    public String number_experience;
    public String pay_price_experience;
    public String sku_name_experience;
    public String sku_id;
    public String number;
    public String pay_price;
    public String sku_name;
    public String professional_stage_id;
}
