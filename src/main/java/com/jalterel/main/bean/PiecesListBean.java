package com.jalterel.main.bean;

import java.util.List;

/**
 * Reply of stages.receive.list: the fee per courier company.
 */
public class PiecesListBean {

    public List<Item> list;

    public static class Item {

        public String shipper_id;
        public String shipper_name;
        public String receive_cost;
    }
}
