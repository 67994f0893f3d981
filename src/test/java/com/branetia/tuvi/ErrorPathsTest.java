/*
 * Exercises three failure shapes of the network layer: an HTTP error status, a call that cannot
 * connect, and a response whose body reports failure. They are checked first directly through
 * ApiCall and then through a tag list screen fed from saved preferences. TestBackend.start returns
 * the working backend address. Ui.server swaps it for a closed port to force the connection
 * failure, and finally blocks restore it so later steps and tests reach the backend again.
 */
package com.branetia.tuvi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.branetia.tuvi.activities.MainActivity;
import com.branetia.tuvi.app.ApplicationApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import response.ListResponse;
import retrofit2.Call;
import tuvi.network.ApiCall;
import tuvi.network.ErrorResult;

/**
 * An HTTP error, a failed call and an unsuccessful body: through ApiCall, and on a list screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest {

    /** What ApiCall hands over for call, checking that it does so on the main thread. */
    private static Object outcome(Call<ListResponse> call) {
        // A list is used instead of a local variable because the lambda cannot assign to a
        // captured local.
        List<Object> outcome = new ArrayList<>();
        // The success and error callbacks share this consumer, so the caller receives whichever
        // fired. A result delivered off the main thread is replaced by a string, which makes the
        // caller's cast fail.
        Consumer<Object> add = result -> outcome.add(Looper.myLooper() == Looper.getMainLooper() ? result : "off the main thread");
        new ApiCall<ListResponse>().execute(call, add::accept, add::accept);
        // Runs the looper until a callback has recorded something; get(0) below relies on this.
        TestBackend.idleUntil(() -> !outcome.isEmpty());
        return outcome.get(0);
    }

    @Test
    public void apiCallHandsEachOutcomeToItsCallbackOnTheMainThread() throws Exception {
        String backend = TestBackend.start();
        // A slash in the id gives a 404, which reaches the error callback as an ErrorResult
        // holding the status line.
        ErrorResult http = (ErrorResult) outcome(ApplicationApp.getInstance().getContentApi().getTagById("khong/co"));
        assertEquals("HTTP 404 Not Found", http.getErrorMessage());

        // The dashed id is served but its body reports failure. That arrives at the success
        // callback as a ListResponse, not an ErrorResult.
        assertFalse(((ListResponse) outcome(ApplicationApp.getInstance().getContentApi().getTagById("khong-co"))).isSuccess());

        // A refused connection surfaces as an ErrorResult whose cause is the ConnectException and
        // whose message carries the Error API prefix.
        Ui.server(Ui.closedPort());
        try {
            ErrorResult failed = (ErrorResult) outcome(ApplicationApp.getInstance().getContentApi().getBlogTag());
            assertTrue(failed.getCause() instanceof ConnectException);
            assertTrue(failed.getErrorMessage().startsWith("Error API: "));
        } finally {
            Ui.server(backend);
        }
    }

    @Test
    public void tagListShowsTheNetworkErrorOnEachErrorPath() throws Exception {
        String backend = TestBackend.start();
        // REVIEW_EXTEND is a leniently written JSON array. The first two rows reuse the 404 id and
        // the failure-body id from the test above; the third row fails only because the server is
        // swapped before it is clicked.
        ApplicationApp.getInstance().getPreferences().putString("REVIEW_EXTEND", "[{name: 'HTTP 404', tag_reviews: 'khong/co'},"
                + " {name: 'Không thành công', tag_reviews: 'khong-co'}, {name: 'Máy chủ tắt', tag_reviews: 'tri-tue-co-nhan'}]");
        MainActivity main = Ui.main();
        RecyclerView entries = main.findViewById(R.id.reclye_affiltate);
        try {
            for (int i = 0; i < 3; i++) {
                if (i == 2) {
                    Ui.server(Ui.closedPort());
                }
                View list = Ui.view(Ui.click(main, entries.getChildAt(i)));
                // Copies the loop index into an effectively final local so the lambda can capture
                // it; one toast is expected per row.
                int shown = i + 1;
                TestBackend.idleUntil(() -> ShadowToast.shownToastCount() == shown);
                assertEquals(main.getString(R.string.error_network2), Ui.toast());
                // Every error path must hide the spinner and leave the list adapter empty.
                assertEquals(View.GONE, list.findViewById(R.id.loading).getVisibility());
                assertEquals(0, ((RecyclerView) list.findViewById(R.id.listMovieHits)).getAdapter().getItemCount());
            }
        } finally {
            Ui.server(backend);
        }
    }
}
