/*
 * Main screen that shows a tabbed pager and two buttons, one opening a web game page and one
 * opening a more-games screen. onCreate runs in a fixed order: it sets the content view, finds the
 * views, does deep-link and messaging setup, sets up the tabs, then attaches the click listeners.
 * The tab and listener steps need the views found first. isDeepLinkHandled is set from whether a
 * saved state exists before initEventsAndData reads it, so the link extra is opened only on a
 * fresh start. Later intents reach DeepLinkHandler through onNewIntent, and the back key shows an
 * exit dialog instead of closing the screen.
 */
package com.branetia.tuvi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.branetia.tuvi.R;

import adapter.MainPagerAdapter;

import dialog.ExitDialogFragment;

import app.melvaro.fragment.ReviewDetailsFragment;

import app.managers.AppHelper;
import app.managers.DeepLinkHandler;

import app.helpers.BadgeUtils;
import app.helpers.AppUtils;
import app.helpers.Logger;
import app.helpers.Toaster;

public class MainActivity extends BaseActivity {

    private TabLayout tabLayout;
    private MainPagerAdapter mainPagerAdapter;
    private ViewPager viewPager;
    private View btnMoreGame, btnMoreAds;
    /**
     * 0 means link_extra has not been opened yet. 1 means it was opened here, or the activity was
     * recreated from saved state.
     */
    private int isDeepLinkHandled = 0;

    // region Initialization

    private void initViews() {
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        btnMoreGame = findViewById(R.id.more_game);
        btnMoreAds = findViewById(R.id.more_ads);
    }

    private void initEventsAndData() {
        DeepLinkHandler.handle(this, getIntent());
        AppHelper.configure(this);
        FirebaseMessaging.getInstance().subscribeToTopic(AppUtils.getDeviceToken(this));
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        BadgeUtils.clearBadgeCount();
        // On a fresh start the flag is 0, so a non-null, non-empty link is opened once and the
        // flag becomes 1. A null or empty extra leaves the flag at 0.
        if (isDeepLinkHandled == 0) {
            String link = getIntent().getStringExtra("link_extra");
            if (!TextUtils.isEmpty(link)) {
                ReviewDetailsFragment.openReviewLink(link, this);
                isDeepLinkHandled = 1;
            }
        }
    }

    private void setupTabs() {
        mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(mainPagerAdapter);
        // Tabs are loaded after the adapter is attached and before the tab strip is linked to the
        // pager.
        mainPagerAdapter.loadTabs();
        tabLayout.setupWithViewPager(viewPager);
        // Keeps up to four pages on each side of the current one alive, so nearby tabs are not
        // rebuilt when the user switches between them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setupListeners() {
        btnMoreGame.setOnClickListener(this::openWebGame);
        btnMoreAds.setOnClickListener(this::openMoreGames);
    }

    // endregion

    // region Event Handlers

    private void openWebGame(View v) {
        String url = UrlBuilder.build(AppHelper.GameH5Url, "http://portal.example/goapp/default.aspx");
        AppUtils.openUrl(this, url);
    }

    private void openMoreGames(View v) {
        CateActivity.launchMoreGames(this);
    }

    /**
     * Returns without change if the pager has not been looked up yet.
     */
    public void selectTab(int index) {
        if (viewPager == null) {
            return;
        }
        viewPager.setCurrentItem(index);
    }

    // endregion

    // region Lifecycle

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Toaster.show(this, "onActivityResult " + requestCode + "/" + resultCode + "/" + data);
    }

    @Override
    public void onBackPressed() {
        // A new dialog is created and shown on every back press, and super is not called.
        ExitDialogFragment fragment = ExitDialogFragment.newInstance();
        fragment.show(getSupportFragmentManager(), "TAG");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_main);
        // A recreated screen opened its link before it was recreated.
        isDeepLinkHandled = savedInstanceState == null ? 0 : 1;
        initViews();
        initEventsAndData();
        setupTabs();
        setupListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.log(logTag, "NEW onNewIntent");
        // Only the deep-link handler sees a new intent; the link_extra check in initEventsAndData
        // does not run again.
        DeepLinkHandler.handle(this, intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadInterstitialAd();
    }

    @Override
    protected void finishIfNotMainActivity() {
        Logger.log(logTag, "checkNaviBase main " + this);
        // On the main screen this base-class hook switches to the fourth tab (index 3) rather than
        // finishing.
        selectTab(3);
    }

    // endregion
}
