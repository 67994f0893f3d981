/*
 * Covers the screens that advertise other apps, plus the exit dialog. Tapping a game row opens its
 * store page unless the shadow package manager has a launcher activity for that package; then the
 * app itself is launched. The fanpage button switches the same way between a web page and the
 * Facebook app. Other tests check that the More tab toggles a favourite flag, that the game button
 * follows KEY_GAME_H5 only after AppHelper.init runs, and which exit-dialog button finishes the
 * activity.
 */
package com.branetia.tuvi;

import static com.branetia.tuvi.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.branetia.tuvi.activities.CateActivity;
import com.branetia.tuvi.activities.MainActivity;
import com.branetia.tuvi.app.ApplicationApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

import app.helpers.AppUtils;
import app.managers.AppHelper;
import app.melvaro.fragment.HomeFragment;
import app.melvaro.fragment.MoreFragment;
import app.melvaro.fragment.MoreGameFragment;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    /** Installs the app with a launcher screen. */
    private static void install(Activity activity, String app) {
        // The launcher name is the package plus .Main; the launch assertion in tapGames expects
        // exactly this component.
        ComponentName launcher = new ComponentName(app, app + ".Main");
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        pm.addActivityIfNotPresent(launcher);
        // Both MAIN and LAUNCHER are needed for a launch-intent lookup of the package to find this
        // activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
    }

    /** The built-in games less this app; the first opens its store page, the installed second opens itself. */
    private static void tapGames(Activity activity, View screen, int list) {
        List<View> games = rows(screen, list);
        String names = "";
        for (View game : games) {
            // Titles are joined with a separator, so one assertion checks their order, count and
            // the absence of this app's own entry.
            names += text(game, R.id.title) + "; ";
        }
        assertEquals("Horoscope - Tử vi 12 chòm sao; Lịch Vạn Niên - Xem ngày 2019; Văn Khấn - Văn Cúng Lễ; "
                + "Xông đất - Xuất hành 2019; Học Phát Âm Tiếng Anh chuẩn; ", names);
        // No app is registered for the first row, so the click falls back to a market URI for its
        // store page.
        games.get(0).performClick();
        assertEquals("market://details?id=com.branetia.horoscope", next(activity).getDataString());
        // Registering a launcher before the second click makes it resolve to that app's own
        // activity instead of a store page.
        install(activity, "com.branetia.lichvannien");
        games.get(1).performClick();
        assertEquals(new ComponentName("com.branetia.lichvannien", "com.branetia.lichvannien.Main"),
                next(activity).getComponent());
    }

    @Test
    public void moreAppsOpensTheGamesGrid() {
        MainActivity main = main();
        // The button is searched from the decor view because it is not inside a fragment's view.
        click(main.getWindow().getDecorView(), R.id.more_ads);
        CateActivity grid = start(CateActivity.class, next(main));
        tapGames(grid, view(grid, MoreGameFragment.class), R.id.listMovieHits);
    }

    @Test
    public void relatedAppsAndFanpageOpenTheAppOrTheWeb() {
        MainActivity main = main();
        View home = view(main, HomeFragment.class);
        // The home fragment shows the same game rows under the same list id as the grid.
        tapGames(main, home, R.id.listMovieHits);
        click(home, R.id.fanpage);
        assertEquals("https://www.facebook.com/123456789012345/", next(main).getDataString());
        // With the Facebook package registered, the same button switches from the web page to the
        // fb scheme.
        install(main, "com.facebook.katana");
        click(home, R.id.fanpage);
        assertEquals("fb://facewebmodal/f?href=123456789012345", next(main).getDataString());
    }

    @Test
    public void aTapOnTheMoreTabsGameFlipsItsFavourite() {
        MainActivity main = main();
        // The third row of the More tab's list is bound to com.branetia.vankhan. Two taps bring
        // the flag back to false, which shows each tap flips it.
        View game = rows(view(main, MoreFragment.class), R.id.reclyeview).get(2);
        game.performClick();
        assertTrue(AppUtils.isGameFavorite(main, "com.branetia.vankhan"));
        game.performClick();
        assertFalse(AppUtils.isGameFavorite(main, "com.branetia.vankhan"));
    }

    @Test
    public void theGameButtonOpensTheGamePage() {
        MainActivity main = main();
        click(main.getWindow().getDecorView(), R.id.more_game);
        assertEquals("http://portal.example/goapp/default.aspx", next(main).getDataString());
        ApplicationApp.getInstance().getPreferences().putString("KEY_GAME_H5", "http://games.example/h5");
        // The new preference takes effect only after AppHelper.init, which the test calls by hand
        // before the second click.
        AppHelper.init();
        click(main.getWindow().getDecorView(), R.id.more_game);
        assertEquals("http://games.example/h5", next(main).getDataString());
    }

    @Test
    public void backAsksToExitRateOrStay() {
        MainActivity main = main();
        // From the assertions below: NEUTRAL opens this app's store page, NEGATIVE only closes the
        // dialog, and POSITIVE finishes the activity. POSITIVE is last because nothing is checked
        // after the activity finishes.
        int[] buttons = {DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE};
        for (int button : buttons) {
            main.onBackPressed();
            idle();
            // A fresh DialogFragment tagged TAG is looked up each round, after idle() has let the
            // back press show it.
            AlertDialog dialog = (AlertDialog) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("TAG")).getDialog();
            assertEquals(main.getString(R.string.exit_message), text(dialog.getWindow().getDecorView(), android.R.id.message));
            dialog.getButton(button).performClick();
            idle();
            assertFalse(dialog.isShowing());
            assertEquals(button == DialogInterface.BUTTON_POSITIVE, main.isFinishing());
            if (button == DialogInterface.BUTTON_NEUTRAL) {
                assertEquals("market://details?id=com.branetia.tuvi", next(main).getDataString());
            } else {
                assertNull(next(main));
            }
        }
    }
}
