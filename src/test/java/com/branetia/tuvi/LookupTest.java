/*
 * Tests the birthday lookup end to end. Typing digits inserts slashes, validates the date and
 * shows the lunar date with the year's name. The two reading buttons are enabled only for a valid
 * date whose year has a profile. The readings open CateActivity with PageParams carrying year, sex
 * and scope. LunarCalendar.solarToLunar is also checked directly against known solar and lunar
 * pairs at UTC+7.
 */
package com.branetia.tuvi;

import static com.branetia.tuvi.Ui.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;

import com.branetia.tuvi.activities.CateActivity;
import com.branetia.tuvi.activities.MainActivity;
import com.branetia.tuvi.model.PageParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;

import app.helpers.LunarCalendar;
import app.melvaro.fragment.BirthdayLookupFragment;
import app.melvaro.fragment.DetailFragment;
import app.melvaro.fragment.MoreFragment;

@RunWith(RobolectricTestRunner.class)
public class LookupTest {

    /** Clears the field, then types the keys one by one as a keyboard does; returns the field. */
    private static EditText type(View lookup, String keys) {
        EditText input = lookup.findViewById(R.id.input_birthday);
        // Clearing first makes each call a fresh entry. Appending one character at a time drives
        // the field's per-keystroke formatting, which a single setText would not exercise.
        input.setText("");
        for (char c : keys.toCharArray()) {
            input.append(String.valueOf(c));
        }
        return input;
    }

    @Test
    public void aBirthdayShowsItsLunarDateAndOpensItsReadings() {
        MainActivity main = main();
        View lookup = view(main, BirthdayLookupFragment.class);
        View thisYear = lookup.findViewById(R.id.tuvi2018), lifetime = lookup.findViewById(R.id.tuviall);
        // Both buttons stay disabled until a valid date is entered.
        assertFalse(thisYear.isEnabled() || lifetime.isEnabled());
        // After two digits a slash is appended automatically.
        assertEquals("15/", type(lookup, "15").getText().toString());
        EditText input = type(lookup, "15071990");
        assertEquals("15/07/1990", input.getText().toString());
        assertNull(input.getError());
        // The lunar line is day/month/year without leading zeros, then the year's name.
        assertEquals("23/5/1990 - Canh Ngọ", text(lookup, R.id.ns_am));
        assertTrue(thisYear.isEnabled() && lifetime.isEnabled());

        click(lookup, R.id.radioFemale);
        click(lookup, R.id.tuviall);
        CateActivity screen = start(CateActivity.class, next(main));
        PageParams p = params(screen.getIntent());
        // Female gives male 0, and the lifetime button sets full to true.
        assertEquals("1990 0 true", p.getYear() + " " + p.getMale() + " " + p.isFull());
        click(view(screen, DetailFragment.class), R.id.typetuvi);
        // The reading's typetuvi control passes a luna value on to the next screen.
        assertEquals("2024", params(next(screen)).getLuna());
        click(lookup, R.id.radioMale);
        click(lookup, R.id.tuvi2018);
        p = params(next(main));
        // Male with the this-year button gives male 1 and full false.
        assertEquals("1990 1 false 2024", p.getYear() + " " + p.getMale() + " " + p.isFull() + " " + p.getLuna());

        click(view(main, MoreFragment.class), R.id.tuvi_tracuu);
        // The lookup is also reachable from the More tab; finding the fragment there is the
        // assertion.
        view(start(CateActivity.class, next(main)), BirthdayLookupFragment.class);
    }

    @Test
    public void wrongDatesShowTheErrorAndTheProfileFollowsTheLunarYear() {
        View lookup = view(main(), BirthdayLookupFragment.class);
        String error = lookup.getContext().getString(R.string.message_error_validate);
        // A year one past the current one always lies in the future, whenever the test runs.
        int next = Calendar.getInstance().get(Calendar.YEAR) + 1;
        // The cases are an impossible day, an impossible month, a future year, 29 February in a
        // common year and 30 February in a leap year.
        for (String bad : new String[]{"32", "1513", "1507" + next, "29022023", "30022024"}) {
            EditText input = type(lookup, bad);
            // Concatenating the error into a String makes a null error fail the comparison instead
            // of throwing.
            assertEquals(bad, error, "" + input.getError());
        }
        // 29 February is accepted in a leap year.
        assertNull(type(lookup, "29022024").getError());
        // 26 January 1990 is the last day of the lunar year Kỷ Tỵ (1989); Tết was the next day.
        type(lookup, "26011990");
        assertEquals("30/12/1989 - Kỷ Tỵ", text(lookup, R.id.ns_am));
        // data.txt holds no year after 2019: no profile, no readings.
        type(lookup, "15072020");
        assertEquals("25/5/2020", text(lookup, R.id.ns_am));
        // Without a profile for the year, the reading buttons stay disabled.
        assertFalse(lookup.findViewById(R.id.tuviall).isEnabled());
    }

    @Test
    public void solarDatesConvertToTheirLunarDates() {
        // Each row holds the solar day, month and year, then the expected lunar day, month and
        // year, and a leap flag that is 1 for a repeated month.
        int[][] cases = {
                // Tết (1/1) and the eve before it
                {10, 2, 2024, 1, 1, 2024, 0}, {9, 2, 2024, 30, 12, 2023, 0}, {22, 1, 2023, 1, 1, 2023, 0},
                // in Vietnam's time zone Tết 1985 came a month before China's
                {21, 1, 1985, 1, 1, 1985, 0},
                // leap months: the second 2nd month of 2023, the second 4th month of 2020
                {22, 3, 2023, 1, 2, 2023, 1}, {23, 5, 2020, 1, 4, 2020, 1}};
        for (int[] c : cases) {
            // The last argument is the time zone offset in hours. Elements 3 to 6 of each row are
            // compared with the returned array.
            assertArrayEquals(Arrays.toString(c), Arrays.copyOfRange(c, 3, 7),
                    LunarCalendar.solarToLunar(c[0], c[1], c[2], 7.0));
        }
    }
}
