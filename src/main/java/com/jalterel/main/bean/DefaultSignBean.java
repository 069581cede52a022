package com.jalterel.main.bean;

/**
 * Reply of gateway.cryptonym.item: the request sign and the user id.
 */
public class DefaultSignBean {

    public String sign;
    public String user_id;
}
