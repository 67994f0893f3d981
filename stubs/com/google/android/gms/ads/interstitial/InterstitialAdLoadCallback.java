// Stand-in for the Google Mobile Ads SDK (stubs/, see README): no ad network is reached.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/**
 * Told whether an interstitial loaded.
 */
public abstract class InterstitialAdLoadCallback {

    public abstract void onAdFailedToLoad(LoadAdError loadAdError);

    public abstract void onAdLoaded(InterstitialAd interstitialAd);
}
