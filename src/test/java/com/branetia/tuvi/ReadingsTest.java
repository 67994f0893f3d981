/*
 * Walks the app's reading screens through the Ui helpers: each of the twelve signs on the home
 * screen opens its year list, a row opens a male or female reading, a lifetime reading opens this
 * year's and the other gender's reading, and the More tab's past-year entry opens the 2023 lists.
 * Screens are checked by their titles, images, row years and the PageParams their intents carry,
 * and lifetime readings by content equal to the bundled HTML asset as plain text.
 */
package com.branetia.tuvi;

import static com.branetia.tuvi.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.branetia.tuvi.activities.CateActivity;
import com.branetia.tuvi.activities.CateToobarActivity;
import com.branetia.tuvi.activities.MainActivity;
import com.branetia.tuvi.model.PageParams;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

import app.helpers.AppUtils;
import app.melvaro.fragment.CateFragment;
import app.melvaro.fragment.DetailFragment;
import app.melvaro.fragment.HomeFragment;
import app.melvaro.fragment.MoreFragment;

@RunWith(RobolectricTestRunner.class)
public class ReadingsTest {

    /**
     * The twelve signs in list order; each name is joined into resource field names (view_ and
     * tuoi_ prefixes, and the drawable itself) that are looked up by reflection.
     */
    private static final String[] SIGNS = "ty suu dan mao thin ti ngo mui than dau tuat hoi".split(" ");

    @Test
    public void eachSignOpensItsYearsAndARowOpensItsReading() throws Exception {
        TestBackend.start();
        MainActivity main = main();
        View home = view(main, HomeFragment.class);
        CateActivity cate = null;
        // After the loop, cate holds the last sign's screen, hoi, whose rows the rest of the test
        // uses.
        for (int s = 0; s < 12; s++) {
            click(home, R.id.class.getField("view_" + SIGNS[s]).getInt(null));
            cate = start(CateActivity.class, next(main));
            View list = view(cate, CateFragment.class);
            String name = main.getString(R.string.class.getField("tuoi_" + SIGNS[s]).getInt(null));
            assertEquals("Tử vi 2024 " + name, text(list, R.id.name));
            assertEquals(R.drawable.class.getField(SIGNS[s]).getInt(null),
                    shadowOf(((ImageView) list.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
            List<View> rows = rows(list, R.id.listMovieHits);
            assertEquals(5, rows.size());
            for (int k = 0; k < 5; k++) {
                // Sign s lists every twelfth year from 1960 + s, e.g. s = 0 gives 1960, 1972,
                // 1984, 1996, 2008, and s = 11 gives 1971 up to 2019.
                assertEquals("" + (1960 + s + 12 * k), text(rows.get(k), R.id.year));
            }
        }
        // Row 1 of the hoi list is 1971 + 12 = 1983.
        View row = rows(view(cate, CateFragment.class), R.id.listMovieHits).get(1);
        click(row, R.id.view_female);
        Intent female = next(cate);
        assertEquals("0", params(female).getMale());
        click(row, R.id.view_male);
        PageParams male = params(next(cate));
        // The male button sends male "1", a this-year reading (full false) and the lunar year
        // 2024.
        assertEquals("1983 1 false 2024", male.getYear() + " " + male.getMale() + " " + male.isFull() + " " + male.getLuna());

        View reading = view(start(CateActivity.class, female), DetailFragment.class);
        assertEquals("Quý Hợi - Tử vi năm 2024", text(reading, R.id.title_text));
        // Waits for the reading's call to finish so it does not run past the end of the test.
        TestBackend.idleUntil(() -> reading.findViewById(R.id.loading).getVisibility() == View.GONE);
    }

    @Test
    public void lifetimeReadingShowsItsTextAndAgeAndOpensTheOtherReadings() throws Exception {
        // Gson reads this JSON leniently, so single quotes and unquoted names are accepted.
        PageParams full = new Gson().fromJson(
                "{type:'ngo',title:'Canh Ngọ',year:'1990',male:'1',full:true}", PageParams.class);
        CateActivity screen = start(CateActivity.class,
                new Intent().putExtra("TYPE", 1).putExtra("KEY_DATA", full));
        View reading = view(screen, DetailFragment.class);
        assertEquals(html(screen, "full/1990m.html"), text(reading, R.id.content));
        // Tết falls between 21 January and 20 February: before it the lunar year is last year.
        Calendar now = Calendar.getInstance();
        // Age counts from the calendar year; the title may count one less through day 51, since
        // DAY_OF_YEAR 52 is 21 February.
        int age = now.get(Calendar.YEAR) - 1990;
        String title = text(reading, R.id.title_text);
        assertTrue(title, title.equals("Canh Ngọ (1990) " + age + " tuổi - Nam mạng")
                || now.get(Calendar.DAY_OF_YEAR) < 52 && title.equals("Canh Ngọ (1990) " + (age - 1) + " tuổi - Nam mạng"));

        click(reading, R.id.typetuvi);
        PageParams thisYear = params(next(screen));
        assertEquals("1990 1 false", thisYear.getYear() + " " + thisYear.getMale() + " " + thisYear.isFull());
        click(reading, R.id.typemale);
        Intent other = next(screen);
        assertEquals(CateActivity.class.getName(), other.getComponent().getClassName());
        View female = view(start(CateActivity.class, other), DetailFragment.class);
        assertEquals(html(screen, "full/1990f.html"), text(female, R.id.content));
        assertTrue(text(female, R.id.title_text).endsWith("tuổi - Nữ mạng"));

        // Recreation must neither finish the screen nor lose the reading's parameters.
        CateActivity rotated = recreated(CateActivity.class, other);
        assertFalse(rotated.isFinishing());
        assertEquals(html(screen, "full/1990f.html"), text(view(rotated, DetailFragment.class), R.id.content));
    }

    @Test
    public void pastYearsOpenTheSignsOf2023() {
        MainActivity main = main();
        click(view(main, MoreFragment.class), R.id.tuvi_lastyear);
        CateToobarActivity past = start(CateToobarActivity.class, next(main));
        View home = view(past, HomeFragment.class);
        assertEquals("Tử vi 2023 của 12 con giáp", text(home, R.id.title));
        click(home, R.id.view_mui);
        CateActivity cate = start(CateActivity.class, next(past));
        View list = view(cate, CateFragment.class);
        assertEquals("Tử vi năm 2023", text(list, R.id.name));
        click(rows(list, R.id.listMovieHits).get(0), R.id.view_male);
        // Rows opened from the past-year lists carry 2023 as their lunar year.
        assertEquals("2023", params(next(cate)).getLuna());
    }

    private static String html(CateActivity a, String asset) {
        // Html.fromHtml turns the asset into the same plain text the content view is compared by.
        return Html.fromHtml(AppUtils.readAssetFile(a, asset)).toString();
    }
}
