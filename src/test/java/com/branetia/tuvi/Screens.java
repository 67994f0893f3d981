package com.branetia.tuvi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.branetia.tuvi.activities.CateActivity;
import com.branetia.tuvi.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import tuvi.network.ApiClient;

/**
 * Walks the app's screens as a user does: tabs of MainActivity, clicks that start CateActivity.
 */
final class Screens {

    private Screens() {
    }

    static MainActivity main() throws Exception {
        TestBackend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The view of MainActivity's tab i. */
    static View tab(MainActivity main, int i) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** Clicks view, then starts the CateActivity that from asked for. */
    static CateActivity click(Activity from, View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(CateActivity.class, next).setup().get();
    }

    /** The view of the fragment that CateActivity shows. */
    static View view(CateActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.content).getView();
    }

    /** The texts of view id in the rows list shows, once it shows some. */
    static List<String> rows(View screen, int id) {
        RecyclerView list = screen.findViewById(R.id.listMovieHits);
        TestBackend.idleUntil(() -> list.getChildCount() > 0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : text(toast.getView(), R.id.text);
    }

    /**
     * Points ApiClient at url (back at the stand-in with TestBackend.start()'s URL). ApiClient
     * reads its URLs only when it builds its Retrofit instances and keeps them, with no other way
     * to drop them, so they are cleared here for the next call to build them again.
     */
    static void server(String url) throws Exception {
        System.setProperty("tuvi.api.url", url);
        System.setProperty("portal.api.url", url);
        for (String name : new String[]{"tuviRetrofit", "reviewsRetrofit"}) {
            Field field = ApiClient.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** A URL on a local port that nothing listens on. */
    static String closedPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/api/";
        }
    }
}
