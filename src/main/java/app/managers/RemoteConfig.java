package app.managers;

import android.content.Context;

/**
 * Remote settings holder, created once by ApplicationApp.
 */
public class RemoteConfig {

    public RemoteConfig(Context context) {
    }
}
