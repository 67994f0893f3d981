/*
 * Request body that describes the user to the server, with a Gson name on each field. Name,
 * birthday, phone, gender, trial and payment flags, response URL and VIP id are set by the caller,
 * for instance by UserProfile.toUserInfoRequest. App version, device id and device model are taken
 * from AppUtils when the object is built.
 */
package com.branetia.tuvi.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.helpers.AppUtils;

public class UserInfoRequest implements Serializable {

    @SerializedName("full_name")
    protected String fullName;
    @SerializedName("birthday")
    protected String birthday;
    @SerializedName("phone")
    protected String phone;
    @SerializedName("male")
    protected boolean male = false;
    /**
     * isTrial and payCk are sent as numbers: isTrial starts at 0 and payCk at the int default of
     * 0.
     */
    @SerializedName("is_trial")
    protected int isTrial = 0;
    @SerializedName("pay_ck")
    protected int payCk;
    /**
     * These three initializers run on every construction, so each new instance reads the app and
     * device values as they are at that moment.
     */
    @SerializedName("version_app")
    protected int versionApp = AppUtils.getAppVersionCode();
    @SerializedName("device_id")
    protected String deviceId = AppUtils.getAndroidId();
    @SerializedName("model")
    protected String model = AppUtils.getDeviceName();

    @SerializedName("url_response")
    protected String urlResponse;

    @SerializedName("vip_id")
    private String vipId;

    public String getBirthday() {
        return birthday;
    }

    public String getFullName() {
        return fullName;
    }

    public int getTrial() {
        return isTrial;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setTrial(int trial) {
        isTrial = trial;
    }

    public void setMale(boolean male) {
        this.male = male;
    }

    public void setPayCk(int payCk) {
        this.payCk = payCk;
    }

    public String getUrlResponse() {
        return urlResponse;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUrlResponse(String urlResponse) {
        this.urlResponse = urlResponse;
    }

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }
}
