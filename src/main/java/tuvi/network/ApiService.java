/*
 * Retrofit declarations for the tuvi backend: a horoscope lookup with year, luna and male sent as
 * query strings, a premium upgrade posting a UserInfoRequest body, and a premium request status
 * lookup by vip_id.
 */
package tuvi.network;

import com.branetia.tuvi.model.UserInfoRequest;

import response.ReviewResult;

import response.TuviResponse;

import response.PaymentResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    @GET("horoscope-by-year")
    Call<TuviResponse> getHoroscopeByYear(
            @Query("year") String year,
            @Query("luna") String luna,
            @Query("male") String male);

    @POST("premium")
    Call<PaymentResult> upgradePremium(@Body UserInfoRequest request);

    @GET("requets_premium")
    Call<ReviewResult> getPremiumRequestStatus(@Query("vip_id") String vipId);
}
