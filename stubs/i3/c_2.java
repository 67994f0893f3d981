// Stand-in for the Google Mobile Ads SDK (stubs/, see README): no ad network is reached.
package i3;

/**
 * Callback run when the ad before a screen is dismissed.
 */
public class c_2 {

    public void d() {
    }
}
