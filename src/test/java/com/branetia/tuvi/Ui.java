package com.branetia.tuvi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.branetia.tuvi.activities.CateActivity;
import com.branetia.tuvi.activities.MainActivity;
import com.branetia.tuvi.model.PageParams;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import tuvi.network.ApiClient;

/** Drives the screens as a user would: start, find, click, read; points ApiClient at a server. */
final class Ui {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MainActivity, with ApiClient pointed at the backend stand-in. */
    static MainActivity main() {
        TestBackend.start();
        return start(MainActivity.class, null);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The activity started with intent, once the system has recreated it (as after a rotation). */
    static <T extends Activity> T recreated(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().recreate().get();
        idle();
        return activity;
    }

    /** The screen the activity started last, after any ad shown before it is dismissed. */
    static Intent next(Activity activity) {
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    static PageParams params(Intent intent) {
        return (PageParams) intent.getSerializableExtra("KEY_DATA");
    }

    static View view(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Every row of the list with this id, laid out tall enough to hold them all. */
    static List<View> rows(View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }




    /** The view of MainActivity's tab i. */
    static View tab(MainActivity main, int i) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** Clicks view, then starts the CateActivity that from asked for. */
    static CateActivity click(Activity from, View view) {
        view.performClick();
        idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(CateActivity.class, next).setup().get();
    }

    /** The view of the fragment that CateActivity shows. */
    static View view(CateActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.content).getView();
    }

    /** The texts of view id in the rows list shows, once it shows some. */
    static List<String> rowTexts(View screen, int id) {
        RecyclerView list = screen.findViewById(R.id.listMovieHits);
        TestBackend.idleUntil(() -> list.getChildCount() > 0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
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
        for (String name : new String[]{"tuviRetrofit", "contentRetrofit"}) {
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
