package com.jalterel.main.bean;

/**
 * Reply of version.version.item: the latest app version.
 */
public class VersionBean {

    public String version_code;
    public String version_name;
    public String version_status;
    public String version_url;
}
