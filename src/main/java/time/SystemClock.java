/*
 * Clock returning wall-clock milliseconds since the Unix epoch, constructible through
 * javax.inject.
 */
package time;

import javax.inject.Inject;

public class SystemClock implements Clock {

    @Inject
    public SystemClock() {
    }

    @Override
    public long now() {
        return System.currentTimeMillis();
    }
}
