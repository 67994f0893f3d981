/*
 * Builds the Retrofit clients for two backends. getTuviRetrofit and getContentRetrofit each lazily
 * create and cache one instance in a static field. Each instance gets a base URL read from a
 * system property or its default, a Gson converter and a fresh OkHttpClient from createHttpClient.
 * That client sets timeouts, Stetho inspection and an access_token header, and picks TLS settings
 * by Android version, using TlsSocketFactory on older devices.
 */
package tuvi.network;

import android.os.Build;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.io.IOException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static Retrofit contentRetrofit;
    private static Retrofit tuviRetrofit;

    public static Retrofit getTuviRetrofit() {

        if (tuviRetrofit == null) {
            OkHttpClient httpClient = createHttpClient();

            // Build Retrofit.
            tuviRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("tuvi.api.url", "http://backend.example:2021/api/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient)
                    .build();
        }

        return tuviRetrofit;
    }

    public static OkHttpClient createHttpClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Application interceptors run before network interceptors, so the access_token header
        // added by addAccessToken is already on the request Stetho records. The pool keeps at most
        // 4 idle connections for 10 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(4, 10, TimeUnit.SECONDS))
                .addNetworkInterceptor(new StethoInterceptor())
                .addInterceptor(ApiClient::addAccessToken);

        // Above API 21 the client allows only TLS 1.2 for HTTPS, plus the cleartext spec, which
        // OkHttp needs for plain http base URLs such as the tuvi default.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            ConnectionSpec modernTls = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .build();
            ConnectionSpec cleartextSpec = new ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build();

            List<ConnectionSpec> connectionSpecs = new ArrayList<>();
            connectionSpecs.add(modernTls);
            connectionSpecs.add(cleartextSpec);

            builder.connectionSpecs(connectionSpecs);
        } else {
            configureLegacyTls(builder);
        }

        return builder.build();
    }

    public static Retrofit getContentRetrofit() {

        if (contentRetrofit == null) {
            OkHttpClient httpClient = createHttpClient();

            // Build Retrofit.
            contentRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("portal.api.url", "https://portal.example/api/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient)
                    .build();
        }

        return contentRetrofit;
    }

    // Older platforms: use the default trust store with a socket factory that enables TLS 1.1/1.2
    private static void configureLegacyTls(OkHttpClient.Builder builder) {
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust anchors.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            final SSLSocketFactory sslSocketFactory = new TlsSocketFactory(trustManagers);
            // The first trust manager is cast to X509TrustManager; any other type throws
            // ClassCastException, which the catch below turns into a RuntimeException like every
            // other setup failure.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * addHeader appends rather than replaces, so a request that already carries access_token ends
     * up with two values.
     */
    private static Response addAccessToken(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();

        Request request = original.newBuilder()
                .addHeader("access_token", "YOUR_ACCESS_TOKEN")
                .build();
        return chain.proceed(request);
    }
}
