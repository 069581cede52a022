package com.jalterel.main.bean;

/**
 * Reply of users.login.login: the user, the station and its packages (the fields of a
 * registration reply and the rest of the profile).
 */
public class LoginBean extends RegisterBean {

    public String user_picture;
    public String user_name;
    public String status;
    public String stage_name;
    public String stage_address;
    public String stage_phone;
    public String location_id;
    public String location_name;
    public String stage_type_id;
    public String stage_check_status;
    public String professional_stage_status;
    public String stage_template;
    public String shipper_branch_id;
    public String longitude;
    public String latitude;
    public String contract_number;
    public String identity_card;
    public String professional_valid;
    public String is_agree;
}
