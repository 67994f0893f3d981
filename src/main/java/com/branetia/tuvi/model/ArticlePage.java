/*
 * One page of articles as Gson maps it: the data list plus first and last page URLs, of which only
 * the list has a getter.
 */
package com.branetia.tuvi.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ArticlePage extends BaseModel {

    @SerializedName("first_page_url")
    private String firstPageUrl;
    @SerializedName("data")
    private ArrayList<Article> data;
    @SerializedName("last_page_url")
    private String lastPageUrl;

    public ArrayList<Article> getData() {
        return data;
    }
}
