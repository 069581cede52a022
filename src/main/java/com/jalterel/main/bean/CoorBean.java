package com.jalterel.main.bean;

/**
 * A location as longitude and latitude text.
 */
public class CoorBean {

    public String longitude;
    public String latitude;

    public CoorBean() {
    }

    public CoorBean(String longitude, String latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
