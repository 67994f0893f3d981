/*
 * Review entry read from the name, image, url, tag_reviews and is_review keys. The review flag is
 * an int, not a boolean, and defaults to 1 when the key is absent, so isReview() returns that
 * number rather than true or false.
 */
package com.branetia.tuvi.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Review implements Serializable {

    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    @SerializedName("url")
    private String url;
    @SerializedName("tag_reviews")
    private String tagReviews;
    @SerializedName("is_review")
    private int isReview = 1;

    public String getImage() {
        return image;
    }

    public int isReview() {
        return isReview;
    }

    public String getName() {
        return name;
    }

    public String getTagReviews() {
        return tagReviews;
    }

    public String getUrl() {
        return url;
    }
}
