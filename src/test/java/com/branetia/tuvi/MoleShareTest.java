/*
 * Tests the mole reading screens and the sharing of a captured screen. For each body area the test
 * checks the picture, title and HTML text shown. For sharing, a send intent must target whichever
 * Facebook package is installed and carry a PNG from the app's FileProvider. A missing app or a
 * null capture must reach the share callback's error path with a message naming the cause.
 */
package com.branetia.tuvi;

import static com.branetia.tuvi.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.branetia.tuvi.activities.CateActivity;
import com.branetia.tuvi.activities.MainActivity;
import com.branetia.tuvi.model.PageParams;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.helpers.AppUtils;
import app.managers.FacebookShareHelper;
import app.melvaro.fragment.CategoryListFragment;
import app.melvaro.fragment.DetailFragment;
import app.melvaro.fragment.MoleReadingFragment;
import app.melvaro.fragment.MoreFragment;

@RunWith(RobolectricTestRunner.class)
public class MoleShareTest {

    /**
     * Registering a package is enough for these share checks; unlike GamesTest, no launcher
     * activity is added.
     */
    private static void install(Activity activity, String app) {
        PackageInfo info = new PackageInfo();
        info.packageName = app;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private static void assertSharedTo(String app, Intent share) {
        // Action, target package and MIME type are joined into one string, so a mismatch shows all
        // three together.
        assertEquals(Intent.ACTION_SEND + " " + app + " image/png", share.getAction() + " " + share.getPackage() + " " + share.getType());
        assertEquals("content://com.branetia.tuvi.fileprovider/shared/tuvi.png", "" + share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void eachAreaShowsItsMoleReading() throws Exception {
        MainActivity main = main();
        click(view(main, MoreFragment.class), R.id.tuvi_notruoi);
        CateActivity areas = start(CateActivity.class, next(main));
        View list = view(areas, CategoryListFragment.class);
        // These are parallel arrays. Index i pairs a layout id and strings named after types[i]
        // with a drawable named after pictures[i].
        String[] pictures = "cothenamgioi cothenugioi trenmatnamgioi trenmatnugioi olongbantay obanchan".split(" ");
        String[] types = "thannam thannu matnam matnu tay chan".split(" ");
        for (int i = 0; i < 6; i++) {
            // Ids are looked up by name through reflection on R.id, so a renamed resource fails
            // here with NoSuchFieldException.
            click(list, R.id.class.getField(types[i]).getInt(null));
            CateActivity screen = start(CateActivity.class, next(areas));
            View mole = view(screen, MoleReadingFragment.class);
            // getCreatedFromResId shows which drawable resource the ImageView was given.
            assertEquals(R.drawable.class.getField("notruoi" + pictures[i]).getInt(null),
                    shadowOf(((ImageView) mole.findViewById(R.id.image_content)).getDrawable()).getCreatedFromResId());
            assertEquals(screen.getString(R.string.class.getField("notruoi_" + types[i]).getInt(null)), text(mole, R.id.title_text));
            // The expected text is the asset passed through Html.fromHtml and flattened, as the
            // screen displays it.
            assertEquals(Html.fromHtml(AppUtils.readAssetFile(screen, "notruoi/" + types[i] + ".html")).toString(),
                    text(mole, R.id.content));
        }
    }

    /** The only test that shares for real: FileProvider keeps, for the JVM, the first data folder it saw. */
    @Test
    public void aReadingOrAMoleReadingIsSharedToTheAppThatIsThere() {
        // Gson reads this unquoted JSON leniently; full true selects the lifetime reading.
        PageParams full = new Gson().fromJson("{type:'ngo',title:'Canh Ngọ',year:'1990',full:true}", PageParams.class);
        // TYPE 1 with a PageParams under KEY_DATA opens the reading detail directly.
        CateActivity reading = start(CateActivity.class, new Intent().putExtra("TYPE", 1).putExtra("KEY_DATA", full));
        install(reading, "com.facebook.katana");
        click(view(reading, DetailFragment.class), R.id.action_face);
        assertSharedTo("com.facebook.katana", next(reading));
        // The capture is written to the cache folder before the share intent is started.
        assertTrue(new File(reading.getCacheDir(), "share/tuvi.png").length() > 0);
        click(view(reading, DetailFragment.class), R.id.action_mess);
        // com.facebook.orca is not registered yet, so its button starts nothing.
        assertNull(next(reading));

        // TYPE 4 with an area key under KEY_DATA opens that area's mole reading.
        CateActivity mole = start(CateActivity.class, new Intent().putExtra("TYPE", 4).putExtra("KEY_DATA", "tay"));
        install(mole, "com.facebook.orca");
        click(view(mole, MoleReadingFragment.class), R.id.action_mess);
        assertSharedTo("com.facebook.orca", next(mole));
    }

    @Test
    public void aMissingAppOrCaptureEndsInTheErrorCallback() {
        CateActivity screen = start(CateActivity.class, new Intent().putExtra("TYPE", 4).putExtra("KEY_DATA", "tay"));
        StringBuilder calls = new StringBuilder();
        FacebookCallback<Sharer.Result> callback = new FacebookCallback<Sharer.Result>() {
            public void onSuccess(Sharer.Result r) {
                calls.append("success ");
            }

            public void onCancel() {
                calls.append("cancel ");
            }

            public void onError(FacebookException e) {
                calls.append(e.getMessage()).append(' ');
            }
        };
        FacebookShareHelper helper = new FacebookShareHelper(screen);
        // The screen hosts a single fragment, the mole reading, at index 0.
        MoleReadingFragment fragment = (MoleReadingFragment) screen.getSupportFragmentManager().getFragments().get(0);
        Bitmap capture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The calls run in order: katana missing, orca missing, then orca present but capture
        // null. The exact string shows each reached onError once and none reached onSuccess or
        // onCancel.
        helper.shareToFacebook(fragment, capture, callback);
        helper.shareToMessenger(fragment, capture, callback);
        install(screen, "com.facebook.orca");
        helper.shareToMessenger(fragment, null, callback);
        assertEquals("com.facebook.katana is not installed com.facebook.orca is not installed "
                + "No capture to share ", calls.toString());
    }
}
