/*
 * Push payload mapped from the id, title, message, url and type keys. type starts as the literal
 * "type" and keeps it when the JSON omits the key, and toString shows only type.
 */
package com.branetia.tuvi.model;

import com.google.gson.annotations.SerializedName;

public class PushMessage extends BaseModel {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("message")
    private String message;
    @SerializedName("url")
    private String url;

    @SerializedName("type")
    private String type = "type";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "DmPush{" +
                ", type='" + type + '\'' +
                '}';
    }
}
