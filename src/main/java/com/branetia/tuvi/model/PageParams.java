/*
 * Parameters for one page, read by Gson, from which buildUrl forms a relative path: a folder
 * chosen by the full flag, then the year and a gender letter. luna names the folder used when full
 * is false. The copy constructor lets a caller derive a variant and change male, full or luna
 * through the setters while the source object stays as it was.
 */
package com.branetia.tuvi.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PageParams implements Serializable {
    @SerializedName("content")
    private String content;

    @SerializedName("title")
    protected String title;
    @SerializedName("type")
    protected String type;
    @SerializedName("year")
    protected String year;
    @SerializedName("male")
    protected String male = "0";
    @SerializedName("full")
    protected boolean full;
    @SerializedName("luna")
    protected String luna = "2024";

    /**
     * Used by Gson, so male and luna keep their defaults when the JSON (data.txt) leaves them out.
     */
    public PageParams() {
    }

    public PageParams(PageParams pageParams) {
        this.title = pageParams.title;
        this.type = pageParams.type;
        this.year = pageParams.year;
        this.male = pageParams.male;
        this.full = pageParams.full;
        this.luna = pageParams.luna;
    }

    public String getContent() {
        return content;
    }

    /**
     * Example: male "1", full false, luna "2024" and year "1990" give 2024/1990m.html, while full
     * true with male "0" gives full/1990f.html. A null year appears as the text null.
     */
    public String buildUrl() {
        String folder;
        if (isMale()) {
            if (!full) {
                folder = luna + "/";
            } else folder = "full/";
            return folder + year + "m.html";
        } else {
            if (!full) {
                folder = luna + "/";
            } else folder = "full/";
            return folder + year + "f.html";
        }
    }

    public String getMale() {
        return male;
    }

    public String getLuna() {
        return luna;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getYear() {
        return year;
    }

    public boolean isFull() {
        return full;
    }

    /**
     * Only the exact string "1" counts as male, so "0", any other value or null all select the f
     * page.
     */
    public boolean isMale() {
        return "1".equals(male);
    }

    public void setFull(boolean full) {
        this.full = full;
    }

    public void setLuna(String luna) {
        this.luna = luna;
    }

    public void setMale(String male) {
        this.male = male;
    }
}
