// Stand-in for the Google Mobile Ads SDK (stubs/, see README): no ad network is reached.
package i3;

/**
 * Events of a full-screen ad: a clicked, b dismissed, c failed to show, d impression, e shown.
 */
public class g_2 {

    public void a() {
    }

    public void b() {
    }

    public void c(a_2 adError) {
    }

    public void d() {
    }

    public void e() {
    }
}
