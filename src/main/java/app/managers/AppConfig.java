package app.managers;

import android.content.Context;

/**
 * Application-wide config, created once by ApplicationApp and handed to screens and holders.
 */
public class AppConfig {

    public AppConfig(Context context) {
    }
}
