/*
 * Profile read from JSON, which toUserInfoRequest converts into a request object carrying the same
 * name, birthday, phone, response URL and VIP id.
 */
package com.branetia.tuvi.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserProfile implements Serializable {

    @SerializedName("full_name")
    protected String fullName;

    public String getUrlResponse() {
        return urlResponse;
    }

    @SerializedName("vip_id")
    private String vipId;
    @SerializedName("solar_birthday")
    protected String solarBirthday;
    @SerializedName("phone")
    protected String phone;
    @SerializedName("male")
    protected int male;
    @SerializedName("url_response")
    protected String urlResponse;

    public UserInfoRequest toUserInfoRequest() {
        UserInfoRequest userInfoRequest = new UserInfoRequest();
        userInfoRequest.setFullName(fullName);
        userInfoRequest.setBirthday(solarBirthday);
        userInfoRequest.setPhone(phone);
        // male arrives as an int and only 1 becomes true, so 0, 2 or an absent key all give false;
        // the solar birthday fills the request's single birthday field.
        userInfoRequest.setMale(male == 1);
        userInfoRequest.setUrlResponse(urlResponse);
        userInfoRequest.setVipId(vipId);

        return userInfoRequest;
    }

}
