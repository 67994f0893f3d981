/*
 * Builds the home screen: twelve zodiac tiles, a two-column grid of other apps and a fan page
 * button. onCreateView reads an optional year from the arguments, finds every view, attaches an ad
 * banner and sets up the grid. onActivityCreated then sets the title and tile listeners, creates
 * the adapter and fills the app list. Each tile calls CateActivity.launchZodiac with its own key
 * and the same yearFilter, so one class serves both the current-year screen and the screen for a
 * given year. The app list comes from preferences or a built-in JSON list, with this app's own
 * entry removed.
 */
package app.melvaro.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branetia.tuvi.R;
import com.branetia.tuvi.activities.CateActivity;
import com.branetia.tuvi.model.Category;

import com.google.gson.Gson;

import adapter.GameAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.managers.AdBanner;
import com.google.gson.reflect.TypeToken;
import app.helpers.Logger;
import app.helpers.AppUtils;

public class HomeFragment extends BaseFragment {
    private GridLayoutManager layoutManager;
    private RecyclerView recyclerView;

    private GameAdapter adapter;
    /**
     * The adapter is given this list; loadMoreGames clears and refills it in place and then calls
     * refresh.
     */
    private ArrayList<Category> moreGames = new ArrayList<>();
    private AdBanner adsBanner;
    /**
     * Zodiac tiles, found in onCreateView and wired in setupClicks; the last four tiles and the
     * fan page button are declared further down.
     */
    private View viewRat;
    private View viewOx;
    private View viewTiger;
    private View viewCat;
    private View viewDragon;
    private View viewSnake;
    private View viewHorse;
    private View viewGoat;

    /**
     * Every open* handler follows this pattern: a fixed key for its tile, false, and the current
     * yearFilter; the view argument is not read.
     */
    private void openMonkey(View view) {
        CateActivity.launchZodiac(activity, "than", false, yearFilter);
    }

    private void openRooster(View view) {
        CateActivity.launchZodiac(activity, "dau", false, yearFilter);
    }

    private void openDog(View view) {
        CateActivity.launchZodiac(activity, "tuat", false, yearFilter);
    }

    private void openPig(View view) {
        CateActivity.launchZodiac(activity, "hoi", false, yearFilter);
    }

    private void openRat(View view) {
        CateActivity.launchZodiac(activity, "ty", false, yearFilter);
    }

    private void openOx(View view) {
        CateActivity.launchZodiac(activity, "suu", false, yearFilter);
    }

    private void openTiger(View view) {
        CateActivity.launchZodiac(activity, "dan", false, yearFilter);
    }

    private void openCat(View view) {
        CateActivity.launchZodiac(activity, "mao", false, yearFilter);
    }

    private void openDragon(View view) {
        CateActivity.launchZodiac(activity, "thin", false, yearFilter);
    }

    private void openSnake(View view) {
        CateActivity.launchZodiac(activity, "ti", false, yearFilter);
    }

    private void openHorse(View view) {
        CateActivity.launchZodiac(activity, "ngo", false, yearFilter);
    }

    private void openGoat(View view) {
        CateActivity.launchZodiac(activity, "mui", false, yearFilter);
    }

    /**
     * The fan page button reaches this through the listener set in initViews.
     */
    private void openFanpage(View view) {
        openFacebook();
    }

    private void loadMoreGames() {
        // Any exception, such as malformed stored JSON, is caught and printed; by then moreGames
        // has already been cleared.
        try {
            moreGames.clear();
            String gamesJson = settings.getString("KEY_MORE_GAME", "");
            // Fall back to the built-in list when nothing is stored
            if (TextUtils.isEmpty(gamesJson)) {
                gamesJson = "[{\"name\":\"Horoscope - Tử vi 12 chòm sao\",\"id\":\"com.branetia.horoscope\",\"image\":\"https://lh3.googleusercontent.com/v0IfRL4zj8Tq2cbKrs-SagXWGhPaGckD9hcLiyoGbWvEbCUx5uyEn4IoaOKXd7-w_Q=w300-rw\"},{\"name\":\"Lịch Vạn Niên - Xem ngày 2019\",\"id\":\"com.branetia.lichvannien\",\"image\":\"https://lh3.googleusercontent.com/MFXjdAJDlcYtncAkXpw4kHcziVwun9IaSsGzPT3bVPDGDBvUc1TFixuZyYqh_e6LzuIX=w300-rw\"},{\"name\":\"Tử vi 2018 - Trọn đời - Chuyên sâu\",\"id\":\"com.branetia.tuvi\",\"image\":\"https://lh3.googleusercontent.com/ke9PyKwGs8GiEfEpQ0EnqMTCdf_7A93NhQnVebbf619UVOBcKvk9dFODjcRCVz58gTeL=w300-rw\"},{\"name\":\"Văn Khấn - Văn Cúng Lễ\",\"id\":\"com.branetia.vankhan\",\"image\":\"https://lh3.googleusercontent.com/SIntujye8LHXGxg5qyBtM8ei9NIMk3LcZQwh0AQnQCojuITHNRbuq0eIZY7LIPmkaByc=s360-rw\"},{\"name\":\"Xông đất - Xuất hành 2019\",\"id\":\"com.branetia.xongdat\",\"image\":\"https://lh3.googleusercontent.com/BPJ8Ohd2dEg4k69kt7qEHWdUA9N6vQmV5FkeMCWshf_ddZk4nS3nse-nsFIdVJVHkAfh=s360-rw\"},{\"name\":\"Học Phát Âm Tiếng Anh chuẩn\",\"id\":\"com.learnenglish.pronounce\",\"image\":\"https://lh3.googleusercontent.com/XV6xPcXKUnjtWeNpfLHVoCahKBqMGH_y-IYk7JyYeCNacb-h_m57CndN7jKrpFc5daw=s360-rw\"}]";
            }
            // A TypeToken is needed because List<Category>.class cannot carry the element type;
            // with it Gson builds Category objects rather than maps.
            Type dataListType = new TypeToken<List<Category>>() {
            }.getType();
            List<Category> games = new Gson().fromJson(gamesJson, dataListType);
            // Package name of the running app, compared case-insensitively with each entry's id.
            String currentGame = AppUtils.getAppPackageName(activity);
            // Hide this app from its own list
            for (Category g : games) {
                if (currentGame.equalsIgnoreCase(g.getId())) {
                    // The break right after remove matters: continuing the for-each loop after a
                    // structural change could throw ConcurrentModificationException. Only the
                    // first matching entry is removed.
                    games.remove(g);
                    break;
                }
            }
            moreGames.addAll(games);
            adapter.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TextView titleText;



    public static HomeFragment newInstance() {
        HomeFragment f = new HomeFragment();
        return f;
    }

    /**
     * Stores the year under KEY_DATA; onCreateView reads it back into yearFilter, which picks the
     * title and is passed to every zodiac launch.
     */
    public static HomeFragment newInstance(String year) {
        HomeFragment f = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("KEY_DATA", year);
        f.setArguments(args);
        return f;
    }

    // Opens the fan page in the Facebook app when installed, otherwise in the browser
    private void openFacebook() {
        if (AppUtils.isAppInstalled(activity, "com.facebook.katana")) {
            String URL = "fb://facewebmodal/f?href=" + "123456789012345";
            Logger.debug(tag, "URI " + URL);
            Intent facebookAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
            facebookAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                activity.startActivity(facebookAppIntent);
                return;
            } catch (Exception e) {
                // A failed start is only logged, so control falls through to the browser link
                // below.
                Logger.debug(tag, "Ex " + e.getMessage());
            }
        }
        AppUtils.openUrl(activity, "https://www.facebook.com/123456789012345/");
    }

    private void setupAdapter() {
        adapter = new GameAdapter(activity, moreGames, category -> {
            onGameClick(category);
        });
        recyclerView.setAdapter(adapter);
        adapter.refresh();
    }

    /**
     * Empty means the current year. If KEY_DATA holds null, getString returns null, which
     * TextUtils.isEmpty also treats as empty for the title, while the null itself still goes to
     * launchZodiac.
     */
    private String yearFilter = "";

    private void setupClicks() {
        // Only the title depends on yearFilter here; the tiles are wired the same way in both
        // cases.
        if (TextUtils.isEmpty(yearFilter)) {
            titleText.setText(R.string.tuvi_hientai_cactuoi);
        } else {
            titleText.setText(R.string.tuvi_namtruoc_cactuoi);
        }
        viewRat.setOnClickListener(v -> {
            openRat(v);
        });

        viewOx.setOnClickListener(v -> {
            openOx(v);
        });

        viewTiger.setOnClickListener(v -> {
            openTiger(v);
        });

        viewCat.setOnClickListener(v -> {
            openCat(v);
        });

        viewDragon.setOnClickListener(v -> {
            openDragon(v);
        });

        viewSnake.setOnClickListener(v -> {
            openSnake(v);
        });

        viewHorse.setOnClickListener(v -> {
            openHorse(v);
        });

        viewGoat.setOnClickListener(v -> {
            openGoat(v);
        });

        viewMonkey.setOnClickListener(v -> {
            openMonkey(v);
        });

        viewRooster.setOnClickListener(v -> {
            openRooster(v);
        });

        viewDog.setOnClickListener(v -> {
            openDog(v);
        });

        viewPig.setOnClickListener(v -> {
            openPig(v);
        });

    }

    /**
     * Uses fanpageButton, so onCreateView must find it before calling this method; the app grid
     * shows two entries per row.
     */
    private void initViews(View v) {
        recyclerView = v.findViewById(R.id.listMovieHits);
        layoutManager = new GridLayoutManager(this.activity, 2);
        recyclerView.setLayoutManager(layoutManager);
        fanpageButton.setOnClickListener(v2 -> {
            openFanpage(v2);
        });
    }

    /**
     * An entry's id is used as a package name: open that app if it is installed, otherwise its
     * store page.
     */
    private void onGameClick(Category game) {
        if (AppUtils.isAppInstalled(activity, game.getId())) {
            AppUtils.openApp(activity, game.getId());
        } else {
            AppUtils.openStore(activity, game.getId());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so titleText, the tiles and yearFilter are already set.
        // setupAdapter must precede loadMoreGames, which ends with adapter.refresh.
        setupClicks();
        setupAdapter();
        loadMoreGames();
    }

    private View fanpageButton;
    private View viewMonkey;
    private View viewRooster;
    private View viewDog;
    private View viewPig;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates fragment_home through BaseFragment, using getLayoutId.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Arguments exist only when the fragment is built with newInstance(String); the
        // no-argument factory leaves yearFilter empty.
        if (getArguments() != null) {
            yearFilter = getArguments().getString("KEY_DATA");
        }
        titleText = v.findViewById(R.id.title);
        viewRat = v.findViewById(R.id.view_ty);
        viewOx = v.findViewById(R.id.view_suu);
        viewTiger = v.findViewById(R.id.view_dan);
        viewCat = v.findViewById(R.id.view_mao);
        viewDragon = v.findViewById(R.id.view_thin);
        viewSnake = v.findViewById(R.id.view_ti);
        viewHorse = v.findViewById(R.id.view_ngo);
        viewGoat = v.findViewById(R.id.view_mui);
        viewMonkey = v.findViewById(R.id.view_than);
        viewRooster = v.findViewById(R.id.view_dau);
        viewDog = v.findViewById(R.id.view_tuat);
        viewPig = v.findViewById(R.id.view_hoi);
        fanpageButton = v.findViewById(R.id.fanpage);
        // Kept in adsBanner, built with the ad container and the banner unit string.
        adsBanner = new AdBanner(activity,
                v.findViewById(R.id.fr_ads), getString(R.string.baner));
        initViews(v);
        return v;
    }

}
