// Stand-in for the Google Mobile Ads SDK (stubs/, see README): no ad network is reached.
package i3;

/**
 * An ad error with its message.
 */
public class a_2 {

    private final String message;

    public a_2(String message) {
        this.message = message;
    }

    public String c() {
        return message;
    }
}
