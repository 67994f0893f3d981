// Stand-in for the Google Mobile Ads SDK (stubs/, see README): no ad network is reached.
package com.google.android.gms.ads;

import android.content.Context;

import java.util.function.Consumer;

import o3.b_2;

public class MobileAds {

    /**
     * Initializes the SDK and reports the status to the listener.
     */
    public static void a(Context context, Consumer<b_2> listener) {
        listener.accept(new b_2());
    }
}
