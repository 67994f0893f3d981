/*
 * Gson-mapped article record whose title, content, header, image and slug come from the matching
 * JSON keys, while getImageUrl turns the stored image path into a full address by putting a fixed
 * base in front of it.
 */
package com.branetia.tuvi.model;

import com.google.gson.annotations.SerializedName;

public class Article extends BaseModel {

    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("header")
    private String header;
    @SerializedName("image")
    private String image;
    @SerializedName("slug")
    private String slug;

    public String getContent() {
        return content;
    }

    public String getHeader() {
        return header;
    }

    /**
     * The concatenation has no null check, so a missing image gives the base followed by the text
     * null.
     */
    public String getImageUrl() {
        return "https://content.example/" + image;
    }

    public String getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
