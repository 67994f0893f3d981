/*
 * Checks app-wide basics by driving real activities under Robolectric. The tests cover the ad gate
 * in front of reading screens, the loading screen that closes itself on a timer, and how saved or
 * device locales pick the language and currency. Each test calls idle() before reading a deferred
 * start from the activity shadow's started-activity queue. Preferences are written before the
 * activity that reads them is built, so the order of writes and builds matters.
 */
package com.branetia.tuvi;

import static com.branetia.tuvi.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.branetia.tuvi.activities.LoadingDunmyActivity;
import com.branetia.tuvi.activities.MainActivity;
import com.branetia.tuvi.app.ApplicationApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Locale;

import app.helpers.CurrencyUtils;
import app.helpers.LocaleManager;
import app.helpers.Preferences;
import app.melvaro.fragment.MoreFragment;

@RunWith(RobolectricTestRunner.class)
public class BasicsTest {

    /**
     * Pops the next started intent and reads its TYPE extra, which is 0 when the extra is absent.
     * The queue yields null when nothing was started, so this throws in that case; call it only
     * where a start is expected.
     */
    private static int opened(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getIntExtra("TYPE", 0);
    }

    @Test
    public void aScreenOpensAfterAnAdAtMostOnceIn30sElseAtOnce() {
        // setup() runs create, start and resume, so MoreFragment's view is attached before its
        // buttons are clicked.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity main = controller.get();
        View more = view(main, MoreFragment.class);
        more.findViewById(R.id.tuvi_daily).performClick();
        // the ad is on screen: the daily screen waits for its dismissal
        assertNull(shadowOf(main).getNextStartedActivity());
        idle();
        // Once the looper has run, the deferred start shows up carrying TYPE 7, the value tied to
        // the daily button.
        assertEquals(7, opened(main));
        // back on the main screen a new ad is loaded, but 30 s have not passed
        controller.pause().resume();
        idle();
        // This click falls within 30 s of the last ad, so the week screen starts at once with no
        // idle() in between.
        more.findViewById(R.id.tuvi_week).performClick();
        assertEquals(8, opened(main));
        // Backdating KEYTIMEADS by exactly 30 000 ms of epoch time makes the gap count as elapsed,
        // so the next click is held behind an ad again.
        ApplicationApp.getInstance().getPreferences().putLong("KEYTIMEADS", System.currentTimeMillis() - 30_000);
        more.findViewById(R.id.tuvihangthang).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        idle();
        assertEquals(15, opened(main));
    }

    @Test
    public void theLoadingScreenClosesItselfAfter200ms() {
        // Only create() is called, so arming the 200 ms timer must not depend on resume.
        Activity loading = Robolectric.buildActivity(LoadingDunmyActivity.class).create().get();
        // 199 ms of main-looper time must not finish the screen; one more millisecond reaches 200
        // and does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199));
        assertFalse(loading.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(loading.isFinishing());
    }

    @Test
    public void theSavedLanguageAndCurrencyApply() {
        Preferences prefs = ApplicationApp.getInstance().getPreferences();
        // Saved values win over the device locale: KEY_LANG holds a language and KEY_LOL_CURRENCY
        // a language_COUNTRY pair that becomes the currency locale.
        prefs.putString("KEY_LANG", "fr");
        prefs.putString("KEY_LOL_CURRENCY", "ja_JP");
        // main() builds the activity after the preferences are written, so its configuration
        // already reflects them.
        assertEquals("fr", main().getResources().getConfiguration().locale.toString());
        assertEquals(Locale.JAPAN, CurrencyUtils.getCurrencyLocale());
    }

    @Test
    public void withoutSavedSettingsTheDeviceCountryGivesTheDefaults() {
        Locale device = Locale.getDefault();
        try {
            // Each comma-separated case reads: device locale, expected saved locale, expected
            // currency locale. For example, de_DE gives en and en_US.
            for (String c : "vi_VN vi vi_VN, fr_FR fr fr_FR, ja_JP en ja_JP, zh_CN en zh_CN, de_DE en en_US".split(", ")) {
                String[] want = c.split(" ");
                // The substring calls assume every device code is a two-letter language, an
                // underscore and a country.
                Locale.setDefault(new Locale(want[0].substring(0, 2), want[0].substring(3)));
                // The case string is the failure message, so a failing country is named in the
                // report.
                assertEquals(c, want[1] + " " + want[2], LocaleManager.getSavedLocale() + " " + CurrencyUtils.getCurrencyLocale());
            }
            // a saved currency without a country falls back to vi_VN
            ApplicationApp.getInstance().getPreferences().putString("KEY_LOL_CURRENCY", "en");
            assertEquals(new Locale("vi", "VN"), CurrencyUtils.getCurrencyLocale());
        } finally {
            // The default locale is shared by the whole JVM, so it is restored even when an
            // assertion fails.
            Locale.setDefault(device);
        }
    }
}
