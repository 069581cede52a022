/*
 * Courier companies as the gateway reply is read; each Company carries its id, code and display
 * name as text.
 */
package com.jalterel.main.bean;

import java.util.List;

/**
 * Reply of shippers.shipper.list: the courier companies.
 */
public class CompanyListBean {

    public List<Company> list;

    public static class Company {

        public String shipper_id;
        public String shipper_code;
        public String shipper_name;
    }
}
