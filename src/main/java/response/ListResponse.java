/*
 * Gson fills the fields from the reply, and getData() walks the nested objects down to the article
 * list.
 */
package response;

import com.branetia.tuvi.model.Article;
import com.branetia.tuvi.model.ArticleList;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the article lists: {"success": true, "data": {"articles": {"data": [...]}}}.
 */
public class ListResponse {

    @SerializedName("success")
    private boolean success;
    @SerializedName("data")
    private ArticleList data;

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<Article> getData() {
        // A reply with no "data" object leaves data null, and this call then throws
        // NullPointerException.
        return data.getArticles().getData();
    }
}
