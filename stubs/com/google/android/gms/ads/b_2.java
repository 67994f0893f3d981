// Stand-in for the Google Mobile Ads SDK (stubs/, see README): no ad network is reached.
package com.google.android.gms.ads;

/**
 * An ad request.
 */
public class b_2 {

    /**
     * Builds an ad request.
     */
    public static class a_2 {
        public b_2 c() {
            return new b_2();
        }
    }
}
