package com.branetia.tuvi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.branetia.tuvi.activities.CateActivity;
import com.branetia.tuvi.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * This year's reading: tab 1 sign -> year row of CateFragment -> gender -> DetailFragment.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    /** Opens the male reading of year from the Tý sign's list. */
    private static CateActivity open(String year) throws Exception {
        MainActivity main = Screens.main();
        CateActivity years = Screens.click(main, Screens.tab(main, 1).findViewById(R.id.view_ty));
        RecyclerView list = years.findViewById(R.id.listMovieHits);
        for (int row = 0; row < list.getAdapter().getItemCount(); row++) {
            list.scrollToPosition(row);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Screens.text(list.getChildAt(i), R.id.year).equals(year)) {
                    return Screens.click(years, list.getChildAt(i).findViewById(R.id.view_male));
                }
            }
        }
        throw new AssertionError("no row " + year);
    }

    @Test
    public void readingIsStoredAndShownFromStoreWhileServerIsDown() throws Exception {
        View first = Screens.view(open("1984"));
        TestBackend.idleUntil(() -> first.findViewById(R.id.loading).getVisibility() == View.GONE);
        String reading = "Tử vi năm 2024 tuổi Giáp Tý 1984, nam mạng.";
        assertEquals(reading, Screens.text(first, R.id.content).trim());

        String backend = TestBackend.start();
        Screens.server(Screens.closedPort());
        try {
            View stored = Screens.view(open("1984"));
            assertEquals(reading, Screens.text(stored, R.id.content).trim());
            assertEquals(View.GONE, stored.findViewById(R.id.loading).getVisibility());
            assertNull(Screens.toast());

            View down = Screens.view(open("1972"));
            TestBackend.idleUntil(() -> Screens.toast() != null);
            assertTrue(Screens.toast(), Screens.toast().contains("ConnectException"));
            assertEquals(View.GONE, down.findViewById(R.id.loading).getVisibility());
        } finally {
            Screens.server(backend);
        }
    }

    @Test
    public void unknownReadingShowsNetworkErrorAndServerMessage() throws Exception {
        View screen = Screens.view(open("1972"));
        TestBackend.idleUntil(() -> Screens.toast() != null);
        assertEquals("No reading for 1972 in 2024", Screens.toast());
        assertEquals(screen.getContext().getString(R.string.error_network2), Screens.text(screen, R.id.content));
        assertEquals(View.GONE, screen.findViewById(R.id.loading).getVisibility());
    }
}
