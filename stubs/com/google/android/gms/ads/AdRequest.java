// Stand-in for the Google Mobile Ads SDK (stubs/, see README): no ad network is reached.
package com.google.android.gms.ads;

/**
 * An ad request.
 */
public class AdRequest {

    /**
     * Builds an ad request.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
