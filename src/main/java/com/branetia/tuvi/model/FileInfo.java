/*
 * File record mapped from the file_name and url keys, of which only the url is exposed through a
 * getter.
 */
package com.branetia.tuvi.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FileInfo implements Serializable {

    @SerializedName("file_name")
    protected String fileName;
    @SerializedName("url")
    protected String url;

    public String getUrl() {
        return url;
    }
}
