/*
 * Runs the app end to end under Robolectric. It starts a local backend from a JSON file and points
 * both API URL properties at it. It then builds the launcher activity, advances the main looper,
 * and builds whatever activity the splash started from the intent it captured. The resulting
 * window's views are walked to print their visible texts and drawn into a PNG. Steps must run in
 * this order: the properties are set before any activity is built, and the looper is advanced
 * before the started intent is read.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branetia.tuvi.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;

/**
 * Starts the app as a device would: the backend stand-in, then the launcher activity, whose
 * splash passes to MainActivity. Prints the texts on screen and writes target/start/main.png.
 * Run with: mvn -Pstart test
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.start("stubs/backend/data.json");
        // Both API bases point at the same local server; these are set before the splash is built
        // so every screen created afterwards sees them.
        System.setProperty("tuvi.api.url", backend.url());
        System.setProperty("portal.api.url", backend.url());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idleFor runs main-looper tasks due within the next two seconds of virtual time, which
        // gives the splash that long to start its next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent main = shadowOf(splash).getNextStartedActivity();
        // The class is resolved from the intent's component, so whichever activity the splash
        // chose is built; asSubclass throws ClassCastException if it is not an Activity.
        Class<? extends Activity> next = Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the captured intent keeps any extras the splash put on it.
        View screen = Robolectric.buildActivity(next, main).setup().get().getWindow().getDecorView();
        // Runs tasks queued during setup, so the view tree reflects them before it is printed and
        // drawn.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Screen: " + main.getComponent().getShortClassName());
        print(screen);
        // The size comes from the decor view's layout; createBitmap throws if either dimension is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start/main.png");
        // Creates target/start when it is missing; the boolean result is not checked.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        backend.stop();
    }

    /**
     * Depth-first walk that skips a view and its whole subtree when the view is not shown or lies
     * fully outside the window, because getGlobalVisibleRect returns false. Only non-empty
     * TextView texts are printed, each indented by two spaces whatever its depth.
     */
    private static void print(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
