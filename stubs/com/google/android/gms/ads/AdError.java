// Stand-in for the Google Mobile Ads SDK (stubs/, see README): no ad network is reached.
package com.google.android.gms.ads;

/**
 * An ad error with its message.
 */
public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
