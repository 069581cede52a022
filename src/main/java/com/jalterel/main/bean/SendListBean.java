/*
 * One page of send orders; each Package keeps its code, sender name and address, status code, type
 * id and two time texts, all as strings.
 */
package com.jalterel.main.bean;

import java.util.List;

/**
 * Reply of order_send.send.stage: one page of send orders.
 */
public class SendListBean {

    public List<Package> list;

    public static class Package {

        public String order_send_code;
        public String send_name;
        public String send_address;
        public String send_status_code;
        public String send_type_id;
        public String CreateTime;
        public String CreateTimeMessage;
    }
}
