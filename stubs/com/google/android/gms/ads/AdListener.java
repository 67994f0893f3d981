// Stand-in for the Google Mobile Ads SDK (stubs/, see README): no ad network is reached.
package com.google.android.gms.ads;

/**
 * Callback run when the ad before a screen is dismissed.
 */
public class AdListener {

    public void onAdClosed() {
    }
}
