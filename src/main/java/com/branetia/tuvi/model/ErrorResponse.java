/*
 * Error body read from the JSON message and code keys, both kept as strings, and toString prints
 * the two fields on one line.
 */
package com.branetia.tuvi.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ErrorResponse implements Serializable {

    @SerializedName("message")
    protected String message;
    @SerializedName("code")
    protected String code;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ErrorMessage{" + "[message = " + message + ", code=" + code + "}";
    }
}
