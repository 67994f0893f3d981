/*
 * Retrofit declarations for the portal content API. One call fetches an article by id, and the
 * rest fetch tag listings as ListResponse. getTagById takes any tag slug as a path segment, while
 * the others hard-code theirs.
 */
package tuvi.network;

import response.ArticleResult;

import response.ListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ContentApi {
    @GET("article/{id}")
    Call<ArticleResult> getArticle(@Path("id") String id);

    @GET("tags/trac-nghiem-vui")
    Call<ListResponse> getQuizTag();

    @GET("tags/tu-vi-tuan-moi")
    Call<ListResponse> getWeeklyTag();

    @GET("tags/tu-vi-hang-ngay")
    Call<ListResponse> getDailyTag();

    @GET("tags/{id}")
    Call<ListResponse> getTagById(@Path("id") String tagId);

    @GET("tags/blog-tu-vi")
    Call<ListResponse> getBlogTag();

    @GET("tags/tu-vi-thang")
    Call<ListResponse> getMonthlyTag();

    @GET("tags/than-so-hoc")
    Call<ListResponse> getNumerologyTag();
}
