/*
 * Checks the VIP tab end to end: filling and sending the form yields the sent toast, and a fresh
 * MainActivity lists that request, opens its page in a view intent and shares its details.
 */
package com.branetia.tuvi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branetia.tuvi.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The VIP tab (tab 3): its form sends a request, its list shows the saved vip_id's requests.
 */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    @Test
    public void formSendsRequestWhichTheListShowsOpensAndShares() throws Exception {
        MainActivity main = Ui.main();
        View vip = Ui.tab(main, 3);
        ((TextView) vip.findViewById(R.id.input_name)).setText("Trần Thị Vip");
        ((TextView) vip.findViewById(R.id.input_birthday)).setText("02/03/1991");
        ((TextView) vip.findViewById(R.id.input_phone)).setText("0912345678");
        vip.findViewById(R.id.send).performClick();
        // The reply is handled off the main thread, so the looper is run until the toast appears.
        TestBackend.idleUntil(() -> Ui.toast() != null);
        assertEquals(main.getString(R.string.vip_sent), Ui.toast());

        // A new start lists the requests of the vip_id the reply left in the settings.
        main = Ui.main();
        vip = Ui.tab(main, 3);
        String row = main.getString(R.string.tuvi_premium) + " Trần Thị Vip 02/03/1991";
        // rowTexts waits for the list to fill; there is exactly one row, the premium label
        // followed by name and birthday.
        assertEquals(Arrays.asList(row), Ui.rowTexts(vip, R.id.name));
        View request = ((RecyclerView) vip.findViewById(R.id.listMovieHits)).getChildAt(0);

        request.performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // TestBackend.start returns the running backend's URL, so the page lies under its premium
        // path.
        assertTrue(page.getDataString(), page.getDataString().startsWith(TestBackend.start() + "premium/"));

        request.findViewById(R.id.share).performClick();
        // Sharing starts a chooser whose EXTRA_INTENT holds the ACTION_SEND intent itself.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is name, birthday and page URL split by newlines, with spaces around the
        // birthday.
        assertEquals("Trần Thị Vip\n 02/03/1991 \n" + page.getDataString(), share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
