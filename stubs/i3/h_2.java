// Stand-in for the Google Mobile Ads SDK (stubs/, see README): no ad network is reached.
package i3;

/**
 * The error of an ad that failed to load.
 */
public class h_2 extends a_2 {

    public h_2(String message) {
        super(message);
    }
}
