package com.jalterel.main.bean;

import java.util.List;

/**
 * Reply of location.location.list: the child locations of one location.
 */
public class LocationListBean {

    public List<Location> list;

    public static class Location {

        public String location_id;
        public String location_name;
    }
}
