package com.jalterel.main.bean;

import java.util.List;

/**
 * Reply of order_put.income.list: one page of income records.
 */
public class IncomeListBean {

    public List<Income> list;

    public static class Income {

        public String income_content;
        public String CreateTime;
        public String stage_save;
    }
}
