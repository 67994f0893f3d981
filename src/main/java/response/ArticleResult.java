package response;

import com.branetia.tuvi.model.ArticleDetail;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of one article: the article and its related ones.
 */
public class ArticleResult {

    @SerializedName("success")
    private boolean success;
    @SerializedName("data")
    private ArticleDetail data;

    public boolean isSuccess() {
        return success;
    }

    public ArticleDetail getData() {
        return data;
    }
}
