/*
 * Builds a menu screen of shortcut buttons plus two three-column grids, one of review or link
 * items and one of other apps. Each button switches a MainActivity tab or starts a screen through
 * CateActivity or CateToobarActivity, then records a tracking event. onCreateView finds the views
 * and sets the layout managers and click handlers. onViewCreated then creates the adapters over
 * the two item lists and only after that calls loadLists, because loadLists calls refresh on those
 * adapters. Both lists come from JSON stored in settings, with built-in JSON used when the stored
 * value is empty.
 */
package app.melvaro.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branetia.tuvi.R;
import com.branetia.tuvi.activities.CateActivity;
import com.branetia.tuvi.activities.CateToobarActivity;
import com.branetia.tuvi.activities.MainActivity;
import com.branetia.tuvi.model.Category;
import com.branetia.tuvi.model.Review;

import com.google.gson.Gson;
import adapter.AffiliateAdapter;
import adapter.GameListAdapter;
import tracking.Tracker;
import app.managers.AdBanner;
import com.google.gson.reflect.TypeToken;
import app.helpers.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MoreFragment extends BaseFragment {

    private View vipButton, quizButton, blogButton, lookupButton;
    private View moleButton, lastYearButton, monthButton;
    private View weekButton, allButton, dailyButton;
    private View numerologyButton, currentButton;
    private AdBanner adBanner;
    private RecyclerView gameList, affiliateList;
    private GameListAdapter gameAdapter;
    private AffiliateAdapter affiliateAdapter;
    private GridLayoutManager gameLayoutManager;
    private ScrollView scrollView;

    /**
     * Both lists are owned by the fragment and passed to the adapters; loadLists clears and
     * refills these same objects and then calls refresh, so the grids show the new items.
     */
    private ArrayList<Review> affiliateItems = new ArrayList<>();
    private ArrayList<Category> gameItems = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_extend_more;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        scrollView = v.findViewById(R.id.scrollView);

        lastYearButton = v.findViewById(R.id.tuvi_lastyear);
        lookupButton = v.findViewById(R.id.tuvi_tracuu);
        moleButton = v.findViewById(R.id.tuvi_notruoi);
        dailyButton = v.findViewById(R.id.tuvi_daily);
        blogButton = v.findViewById(R.id.blog_tv);
        weekButton = v.findViewById(R.id.tuvi_week);
        monthButton = v.findViewById(R.id.tuvihangthang);
        quizButton = v.findViewById(R.id.tracnghiemvui);
        numerologyButton = v.findViewById(R.id.thansohoc);
        currentButton = v.findViewById(R.id.tuvi_current);
        allButton = v.findViewById(R.id.tuvi_all);
        vipButton = v.findViewById(R.id.tuvi_vip);

        // Finds the game grid and gives it a layout manager; setupAdapters needs it later, in
        // onViewCreated.
        setupGameList(v);

        affiliateList = v.findViewById(R.id.reclye_affiltate);
        // The affiliate grid uses three columns, like the game grid.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        affiliateList.setLayoutManager(layoutManager);

        currentButton.setOnClickListener(view -> openCurrentTuVi(view));
        allButton.setOnClickListener(view -> openLifetimeTuVi(view));
        vipButton.setOnClickListener(view -> openVip(view));
        blogButton.setOnClickListener(view -> openBlog(view));
        weekButton.setOnClickListener(view -> openWeekly(view));
        dailyButton.setOnClickListener(view -> openDaily(view));
        monthButton.setOnClickListener(view -> openMonthly(view));
        numerologyButton.setOnClickListener(view -> openNumerology(view));
        quizButton.setOnClickListener(view -> openQuiz(view));
        lastYearButton.setOnClickListener(view -> openYearly(view));
        lookupButton.setOnClickListener(view -> openLookup(view));
        moleButton.setOnClickListener(view -> openMoleReading(view));

        adBanner = new AdBanner(v);
        return v;
    }

    /**
     * The cast requires the host activity to be a MainActivity. The current, lifetime and VIP
     * buttons select tabs 1, 2 and 3.
     */
    private void openCurrentTuVi(View v) {
        ((MainActivity) activity).selectTab(1);
        Tracker.track("TUVI_HIENTAI");
    }

    private void openLifetimeTuVi(View v) {
        ((MainActivity) activity).selectTab(2);
        Tracker.track("TUVI_TRONDOI");
    }

    private void openLookup(View v) {
        CateActivity.launchBirthdayLookup(activity);
        Tracker.track("TRA_CUU");
    }

    /**
     * Opens CateActivity's category list; the tracking event names the action BOI_NOT_RUOI.
     */
    private void openMoleReading(View v) {
        CateActivity.launchCategoryList(activity);
        Tracker.track("BOI_NOT_RUOI");
    }

    private void openVip(View v) {
        ((MainActivity) activity).selectTab(3);
        Tracker.track("TUVI_VIP");
    }

    private void openBlog(View v) {
        CateActivity.launchBlogTuvi(activity);
        Tracker.track("BLOG");
    }

    private void openWeekly(View v) {
        CateActivity.launchWeek(activity);
        Tracker.track("TUVI_WEEK");
    }

    private void openDaily(View v) {
        CateActivity.launchTuviDaily(activity);
        Tracker.track("TUVI_DAILY");
    }

    private void openMonthly(View v) {
        CateActivity.launchMonthlyFortune(activity);
        Tracker.track("TUVI_THANG");
    }

    private void openNumerology(View v) {
        CateActivity.launchCategory(activity);
        Tracker.track("THAN_SO_HOC");
    }

    private void openQuiz(View v) {
        CateActivity.launchQuiz(activity);
        Tracker.track("TRAC_NGHIEM");
    }

    private void openYearly(View v) {
        CateToobarActivity.launch(activity);
        Tracker.track("TUVI_NAMCU");
    }

    /**
     * Runs after onCreateView, so both grids exist. setupAdapters must come before loadLists,
     * which calls refresh on the adapters.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupAdapters();
        loadLists();
    }

    /**
     * Loads the two lists in separate try blocks, so JSON that fails for the affiliates does not
     * stop the game list from loading. Each list is cleared before it is refilled, so calling this
     * again does not duplicate items.
     */
    private void loadLists() {
        try {
            affiliateItems.clear();
            // A missing or empty REVIEW_EXTEND value falls back to the built-in one-item JSON
            // below.
            String reviewsJson = settings.getString("REVIEW_EXTEND", "");

            if (TextUtils.isEmpty(reviewsJson)) {
                reviewsJson = "[{\"name\":\"Trí tuệ cổ nhân\",\"url\":\"https://links.example/guide\",\"is_review\":\"1\",\"tag_reviews\":\"tri-tue-co-nhan\",\"image\":\"https://images.example/photos/1/0doi-song/dinh-nghia/thien-su.jpg\"}]";
            }
            Type listType = new TypeToken<List<Review>>() {
            }.getType();
            Gson gson = new Gson();
            List<Review> data = gson.fromJson(reviewsJson, listType);
            // If fromJson returns null, addAll throws, and the outer catch skips the refresh and
            // the visibility steps.
            affiliateItems.addAll(data);
            affiliateAdapter.refresh();
            // An empty list hides its grid; otherwise the grid is shown.
            if (affiliateItems.size() == 0) {
                affiliateList.setVisibility(View.GONE);
            } else {
                affiliateList.setVisibility(View.VISIBLE);
            }

            try {
                // Posted on the fragment's handler with a 100 ms delay, so the scroll runs after
                // the current pass rather than inside it.
                handler.postDelayed(() -> scrollToTopAffiliate(), 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            gameItems.clear();
            String json = settings.getString("KEY_MORE_GAME", "");

            // A missing or empty KEY_MORE_GAME value falls back to the built-in list of six
            // entries.
            if (TextUtils.isEmpty(json)) {
                json = "[{\"name\":\"Horoscope - Tử vi 12 chòm sao\",\"id\":\"com.branetia.horoscope\",\"image\":\"https://lh3.googleusercontent.com/v0IfRL4zj8Tq2cbKrs-SagXWGhPaGckD9hcLiyoGbWvEbCUx5uyEn4IoaOKXd7-w_Q=w300-rw\"},{\"name\":\"Lịch Vạn Niên - Xem ngày 2019\",\"id\":\"com.branetia.lichvannien\",\"image\":\"https://lh3.googleusercontent.com/MFXjdAJDlcYtncAkXpw4kHcziVwun9IaSsGzPT3bVPDGDBvUc1TFixuZyYqh_e6LzuIX=w300-rw\"},{\"name\":\"Tử vi 2018 - Trọn đời - Chuyên sâu\",\"id\":\"com.branetia.tuvi\",\"image\":\"https://lh3.googleusercontent.com/ke9PyKwGs8GiEfEpQ0EnqMTCdf_7A93NhQnVebbf619UVOBcKvk9dFODjcRCVz58gTeL=w300-rw\"},{\"name\":\"Văn Khấn - Văn Cúng Lễ\",\"id\":\"com.branetia.vankhan\",\"image\":\"https://lh3.googleusercontent.com/SIntujye8LHXGxg5qyBtM8ei9NIMk3LcZQwh0AQnQCojuITHNRbuq0eIZY7LIPmkaByc=s360-rw\"},{\"name\":\"Xông đất - Xuất hành 2019\",\"id\":\"com.branetia.xongdat\",\"image\":\"https://lh3.googleusercontent.com/BPJ8Ohd2dEg4k69kt7qEHWdUA9N6vQmV5FkeMCWshf_ddZk4nS3nse-nsFIdVJVHkAfh=s360-rw\"},{\"name\":\"Học Phát Âm Tiếng Anh chuẩn\",\"id\":\"com.learnenglish.pronounce\",\"image\":\"https://lh3.googleusercontent.com/XV6xPcXKUnjtWeNpfLHVoCahKBqMGH_y-IYk7JyYeCNacb-h_m57CndN7jKrpFc5daw=s360-rw\"}]";
            }
            Type listType = new TypeToken<List<Category>>() {
            }.getType();
            Gson gson = new Gson();
            List<Category> data = gson.fromJson(json, listType);
            // Drops the entry whose id matches this app's package name, ignoring case, so the app
            // does not list itself; only the first match is removed. break leaves the loop before
            // the iterator's next step, which would otherwise throw
            // ConcurrentModificationException after the removal.
            String appId = AppUtils.getAppPackageName(activity);
            for (Category category : data) {
                if (appId.equalsIgnoreCase(category.getId())) {
                    data.remove(category);
                    break;
                }
            }
            gameItems.addAll(data);
            gameAdapter.refresh();
            // Same rule as the affiliates: the game grid is hidden when nothing is left after the
            // app's own entry is removed.
            if (gameItems.size() == 0) {
                gameList.setVisibility(View.GONE);
            } else {
                gameList.setVisibility(View.VISIBLE);
            }

            try {
                handler.postDelayed(() -> scrollToTopGames(), 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Both scroll helpers do the same thing, a smooth scroll of the ScrollView to its top.
     */
    private void scrollToTopGames() {
        scrollView.smoothScrollTo(0, 0);
    }

    private void scrollToTopAffiliate() {
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * A click on a game item toggles its favorite state, and a click on an affiliate item opens a
     * review or a URL. This runs before loadLists, so the first refresh shows empty grids.
     */
    private void setupAdapters() {
        gameAdapter = new GameListAdapter(activity, gameItems, (item) -> toggleGameFavorite(item));
        gameList.setAdapter(gameAdapter);
        gameAdapter.refresh();

        affiliateAdapter = new AffiliateAdapter(activity, affiliateItems, (item) -> onAffiliateClicked(item));
        affiliateList.setAdapter(affiliateAdapter);
        affiliateAdapter.refresh();
    }

    /**
     * Flips the stored favorite state of the app id: removes it if present and adds it otherwise.
     */
    private void toggleGameFavorite(Category item) {
        boolean isFavo = AppUtils.isGameFavorite(activity, item.getId());
        if (isFavo) {
            AppUtils.removeGameFavorite(activity, item.getId());
        } else {
            AppUtils.addGameFavorite(activity, item.getId());
        }
    }

    /**
     * When isReview() returns 1, the review screen opens with the item; any other value opens the
     * item's URL.
     */
    private void onAffiliateClicked(Review review) {
        if (review.isReview() == 1) {
            CateActivity.launchDailyWeek(activity, review);
        } else {
            AppUtils.openUrl(activity, review.getUrl());
        }
        // open reivews or link
    }

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    /**
     * The game grid gets three columns, matching the affiliate grid built in onCreateView.
     */
    private void setupGameList(View v) {
        gameList = v.findViewById(R.id.reclyeview);
        gameLayoutManager = new GridLayoutManager(activity, 3);
        gameList.setLayoutManager(gameLayoutManager);
    }
}
