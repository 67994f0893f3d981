package app.managers;

import com.branetia.tuvi.activities.MainActivity;
import com.branetia.tuvi.app.ApplicationApp;

/**
 * Settings read at start-up.
 */
public class AppHelper {

    /**
     * The game page MainActivity opens; empty means UrlBuilder's fallback.
     */
    public static String GameH5Url = "";

    public static void init() {
        GameH5Url = ApplicationApp.getInstance().getPreferences().getString("KEY_GAME_H5", "");
    }

    public static void configure(MainActivity activity) {
        // Nothing to set up on MainActivity yet; the hook is kept for its start-up call.
    }
}
