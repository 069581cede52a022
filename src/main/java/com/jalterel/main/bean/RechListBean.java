package com.jalterel.main.bean;

import java.util.List;

/**
 * Reply of wallet.save.list and wallet.cost.list: one page of wallet records.
 */
public class RechListBean {

    public List<History> list;

    public static class History {

        public String save_remark;
        public String wallet_save;
        public String cost_remark;
        public String wallet_cost;
        public String wallet_excess;
        public String CreateTime;
    }
}
