// Stand-in for the Google Mobile Ads SDK (stubs/, see README): no ad network is reached.
package o3;

/**
 * Initialization status of the ads SDK.
 */
public class b_2 {
}
