/*
 * Source of the current time as a long, so callers can swap implementations.
 */
package time;

public interface Clock {
    long now();
}
