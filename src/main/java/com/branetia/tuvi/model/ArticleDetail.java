/*
 * Response wrapper that pairs one Article, read from the article key, with a list of related
 * articles read from articleRelates; either stays null when the JSON leaves it out.
 */
package com.branetia.tuvi.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ArticleDetail extends BaseModel {

    @SerializedName("article")
    private Article article;
    @SerializedName("articleRelates")
    private ArrayList<Article> articleRelates;

    public Article getArticle() {
        return article;
    }

    public ArrayList<Article> getArticleRelates() {
        return articleRelates;
    }

}
