package tracking;

import app.helpers.Logger;

/**
 * Records the user's actions by event name.
 */
public class Tracker {

    public static void track(String event) {
        Logger.log("Tracker", event);
    }
}
