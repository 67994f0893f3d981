/*
 * Checks the this-year reading screen against the backend: open walks from the main screen's
 * second tab through the Tý year list to a male reading, and the tests then read its content, its
 * loading view and the latest toast. The first test fills the store with a live call, then points
 * the API at a closed port to show that a stored reading needs no network while an unstored one
 * reports the connection failure.
 */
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
        MainActivity main = Ui.main();
        CateActivity years = Ui.click(main, Ui.tab(main, 1).findViewById(R.id.view_ty));
        RecyclerView list = years.findViewById(R.id.listMovieHits);
        // Rows are only laid out near the scroll position, so each one is scrolled to and the
        // looper idled before the visible children are searched for the year text.
        for (int row = 0; row < list.getAdapter().getItemCount(); row++) {
            list.scrollToPosition(row);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Ui.text(list.getChildAt(i), R.id.year).equals(year)) {
                    return Ui.click(years, list.getChildAt(i).findViewById(R.id.view_male));
                }
            }
        }
        throw new AssertionError("no row " + year);
    }

    @Test
    public void readingIsStoredAndShownFromStoreWhileServerIsDown() throws Exception {
        View first = Ui.view(open("1984"));
        TestBackend.idleUntil(() -> first.findViewById(R.id.loading).getVisibility() == View.GONE);
        String reading = "Tử vi năm 2024 tuổi Giáp Tý 1984, nam mạng.";
        assertEquals(reading, Ui.text(first, R.id.content).trim());

        // The backend already runs for this JVM, so this only returns its URL, kept for the
        // finally block.
        String backend = TestBackend.start();
        Ui.server(Ui.closedPort());
        try {
            View stored = Ui.view(open("1984"));
            assertEquals(reading, Ui.text(stored, R.id.content).trim());
            assertEquals(View.GONE, stored.findViewById(R.id.loading).getVisibility());
            assertNull(Ui.toast());

            View down = Ui.view(open("1972"));
            TestBackend.idleUntil(() -> Ui.toast() != null);
            assertTrue(Ui.toast(), Ui.toast().contains("ConnectException"));
            assertEquals(View.GONE, down.findViewById(R.id.loading).getVisibility());
        } finally {
            // Restores the URL and clears the built clients, so later tests in this JVM reach the
            // backend again.
            Ui.server(backend);
        }
    }

    @Test
    public void unknownReadingShowsNetworkErrorAndServerMessage() throws Exception {
        View screen = Ui.view(open("1972"));
        TestBackend.idleUntil(() -> Ui.toast() != null);
        // The backend has no 1972 reading, so its message reaches the toast and the content falls
        // back to the network error text.
        assertEquals("No reading for 1972 in 2024", Ui.toast());
        assertEquals(screen.getContext().getString(R.string.error_network2), Ui.text(screen, R.id.content));
        assertEquals(View.GONE, screen.findViewById(R.id.loading).getVisibility());
    }
}
