// Stand-in for the Google Mobile Ads SDK (stubs/, see README): no ad network is reached.
package com.google.android.gms.ads;

import android.content.Context;

import java.util.function.Consumer;

import com.google.android.gms.ads.initialization.InitializationStatus;

public class MobileAds {

    /**
     * Initializes the SDK and reports the status to the listener.
     */
    public static void initialize(Context context, Consumer<InitializationStatus> listener) {
        listener.accept(new InitializationStatus());
    }
}
