// Stand-in for the Google Mobile Ads SDK (stubs/, see README): no ad network is reached.
package com.google.android.gms.ads.initialization;

/**
 * Initialization status of the ads SDK.
 */
public class InitializationStatus {
}
