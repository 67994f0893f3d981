package app.helpers;

import com.branetia.tuvi.app.ApplicationApp;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Starts the image loader that the list items' SimpleDraweeViews need.
 */
public class AppInitializer {

    public static void init() {
        Fresco.initialize(ApplicationApp.getInstance());
    }
}
