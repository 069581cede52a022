package com.jalterel.main.bean;

/**
 * Income totals of last month and this month.
 */
public class IncomeBean {

    public String last_month;
    public String this_month;
}
