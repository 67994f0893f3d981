/*
 * Checks that SystemClock.now reads the wall clock by bracketing it between two
 * System.currentTimeMillis readings.
 */
package time;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SystemClockTest {

    @Test
    public void nowIsTheWallClock() {
        long before = System.currentTimeMillis();
        long now = new SystemClock().now();
        assertTrue(before <= now && now <= System.currentTimeMillis());
    }
}
