/*
 * Top-level wrapper whose articles key holds one ArticlePage, the paged list of Article records.
 */
package com.branetia.tuvi.model;

import com.google.gson.annotations.SerializedName;

public class ArticleList extends BaseModel {
    @SerializedName("articles")
    private ArticlePage articles;

    public ArticlePage getArticles() {
        return articles;
    }
}
