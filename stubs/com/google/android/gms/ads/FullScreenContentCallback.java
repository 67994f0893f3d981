// Stand-in for the Google Mobile Ads SDK (stubs/, see README): no ad network is reached.
package com.google.android.gms.ads;

/**
 * Events of a full-screen ad.
 */
public class FullScreenContentCallback {

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
