// Stand-in for the Google Mobile Ads SDK (stubs/, see README): no ad network is reached.
package t3;

import i3.h_2;

/**
 * Told whether an interstitial loaded: a failed, b loaded.
 */
public abstract class b_2 {

    public abstract void a(h_2 loadAdError);

    public abstract void b(a_2 interstitialAd);
}
