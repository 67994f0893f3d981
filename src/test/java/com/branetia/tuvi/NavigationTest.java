/*
 * Follows pushes from the posted notification to the screen they open. tap() runs the messaging
 * service on a push and returns the intent saved in the notification's content PendingIntent.
 * Tests either launch that intent or deliver it to a running MainActivity through newIntent, then
 * read the selected tab or the started screen. Also covered: the VIP banner that closes a reading
 * and switches MainActivity's tab, and a link passed to the splash screen that opens the web
 * screen once and not again after recreation.
 */
package com.branetia.tuvi;

import static org.junit.Assert.*;
import static com.branetia.tuvi.Ui.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.branetia.tuvi.activities.CateActivity;
import com.branetia.tuvi.activities.MainActivity;
import com.branetia.tuvi.activities.NotificationActivity;
import com.branetia.tuvi.activities.SplashActivity;
import com.branetia.tuvi.activities.WebViewActivity;
import com.branetia.tuvi.model.PageParams;
import com.branetia.tuvi.service.MyFirebaseMessagingService;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Before
    public void backend() throws Exception {
        // Every test builds a MainActivity, so the backend is started before each one.
        TestBackend.start();
    }

    private static int tab(Activity main) {
        // The ViewPager's current page index is the tab number the tests assert.
        return ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem();
    }

    /** The intent that tapping the notification of a push with these data sends. */
    private static Intent tap(String type, String... data) {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent();
        // A push without a type gets no type extra, and its notification is looked up under id 0.
        if (type != null) {
            intent.putExtra("type", type);
        }
        // data holds key and value pairs; an odd length would read past the end.
        for (int i = 0; i < data.length; i += 2) {
            intent.putExtra(data[i], data[i + 1]);
        }
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(type == null ? 0 : type.hashCode());
        // getSavedIntent unwraps the Intent held by the content PendingIntent.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void tappingAPushOpensTheScreenItNames() {
        Intent tapped = tap("TUVI_VIP", "title", "Tử vi VIP");
        // A TUVI_VIP tap goes through NotificationActivity, which starts MainActivity and finishes
        // itself.
        assertEquals(NotificationActivity.class.getName(), tapped.getComponent().getClassName());
        NotificationActivity relay = Robolectric.buildActivity(NotificationActivity.class, tapped).setup().get();
        Intent toMain = shadowOf(relay).getNextStartedActivity();
        assertTrue(relay.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        idle();
        // The forwarded VIP push selects tab 3.
        assertEquals(3, tab(main));
    }

    @Test
    public void pushTypesAndTheScreensTheyOpen() {
        // A push without a type opens MainActivity; a Link push opens a view intent for its url.
        Intent plain = tap(null, "message", "m");
        assertEquals(MainActivity.class.getName(), plain.getComponent().getClassName());
        Intent link = tap("Link", "message", "m", "url", "https://example.org/a");
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.org/a", link.getDataString());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Each case pairs a push type with its expected result. That is a tab index when nothing
        // is started, otherwise the started class's simple name and TYPE extra. An unknown type
        // leaves tab 1 selected.
        String[][] cases = {{"tuvi_trondoi", "tab 2"}, {"TUVI_HIENTAI", "tab 1"}, {"NOPE", "tab 1"},
                {"BLOG", "CateActivity 9"}, {"TUVI_WEEK", "CateActivity 8"}, {"TUVI_DAILY", "CateActivity 7"},
                {"TUVI_THANG", "CateActivity 15"}, {"TRA_CUU", "CateActivity 5"}, {"BOI_NOT_RUOI", "CateActivity 10"},
                {"THAN_SO_HOC", "CateActivity 14"}, {"TRAC_NGHIEM", "CateActivity 13"}, {"TUVI_NAMCU", "CateToobarActivity 0"}};
        for (String[] c : cases) {
            // All taps go to the same running activity through newIntent, not to freshly built
            // ones.
            controller.newIntent(tap(c[0], "title", "t"));
            idle();
            Intent started = shadowOf(main).getNextStartedActivity();
            // replaceAll strips the package, leaving the simple class name.
            assertEquals(c[0], c[1], started == null ? "tab " + tab(main)
                    : started.getComponent().getClassName().replaceAll(".*\\.", "") + " " + started.getIntExtra("TYPE", 0));
        }
    }

    @Test
    public void vipBannerOfAReadingClosesItAndShowsTheVipTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PageParams reading = new Gson().fromJson(
                "{\"type\":\"ty\",\"title\":\"Giáp Tý\",\"year\":\"1984\",\"male\":\"1\",\"full\":true}", PageParams.class);
        Intent intent = new Intent(main, CateActivity.class).putExtra("TYPE", 1).putExtra("KEY_DATA", reading);
        CateActivity cate = Robolectric.buildActivity(CateActivity.class, intent).setup().get();
        idle();
        // The banner lives in the fragment shown in the content container of the reading screen.
        cate.getSupportFragmentManager().findFragmentById(R.id.content).getView().findViewById(R.id.bannervip).performClick();
        idle();
        assertTrue(cate.isFinishing());
        assertFalse(main.isFinishing());
        // Clicking the banner finishes the reading but keeps MainActivity, now on tab 3.
        assertEquals(3, tab(main));
    }

    @Test
    public void linkFromSplashOpensInTheWebPageScreenOnce() {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("link_extra", "https://example.org/bai-viet");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Two seconds of looper time let the splash screen's delayed start of MainActivity fire,
        // carrying the link extra along.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        idle();
        Intent web = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.org/bai-viet", web.getStringExtra("KEY_DATA"));
        // The link starts the web screen only once.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        // After recreate the link must not open a second time.
        controller.recreate();
        idle();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
