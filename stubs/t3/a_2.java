// Stand-in for the Google Mobile Ads SDK (stubs/, see README): no ad network is reached.
package t3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import i3.g_2;
import i3.h_2;

/**
 * An interstitial ad. Loading gives a test ad (an empty unit id fails); showing it reports shown,
 * impression and, once the main thread runs again, dismissed.
 */
public class a_2 {

    private final String adUnitId;
    private g_2 callback = new g_2();

    private a_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void b(Context context, String adUnitId, com.google.android.gms.ads.b_2 request, b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                loadCallback.a(new h_2("No ad unit id"));
            } else {
                loadCallback.b(new a_2(adUnitId));
            }
        });
    }

    public void c(g_2 callback) {
        this.callback = callback;
    }

    public void e(Activity activity) {
        g_2 shown = callback;
        shown.e();
        shown.d();
        new Handler(Looper.getMainLooper()).post(shown::b);
    }
}
