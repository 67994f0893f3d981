/*
 * Read-only category record filled by Gson from the id, name and image keys; with private fields
 * and no setters, its values come from deserialization.
 */
package com.branetia.tuvi.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Category implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
