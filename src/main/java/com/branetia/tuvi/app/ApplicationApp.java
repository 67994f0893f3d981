package com.branetia.tuvi.app;

import android.content.Intent;

import androidx.multidex.MultiDexApplication;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.google.gson.JsonParser;

import app.managers.AppConfig;
import app.managers.AppDatabase;
import app.managers.AppHelper;
import app.managers.RemoteConfig;
import app.managers.Repository;

import broadcast.BroadcastManager;

import tuvi.network.ApiClient;
import tuvi.network.ApiService;
import tuvi.network.ContentApi;

import app.helpers.AppInitializer;
import app.helpers.CurrencyUtils;
import app.helpers.AppUtils;
import app.helpers.Logger;
import app.helpers.Preferences;

public class ApplicationApp extends MultiDexApplication {

    private static ApplicationApp instance;
    private static boolean inBackground;
    private static long backgroundTimestamp;
    private Preferences prefs;
    private String logTag = "ApplicationApp";
    private BroadcastManager eventTracker;
    private AppConfig adManager;
    private JsonParser networkManager;
    private RemoteConfig remoteConfig;
    private AppDatabase database;
    private Repository repository;

    public static synchronized ApplicationApp getInstance() {
        return instance;
    }

    private void initComponents() {
        prefs = new Preferences(this);
        initHooks();
        adManager = new AppConfig(this);
        database = new AppDatabase();
        repository = new Repository();
        AppInitializer.init();
        eventTracker = BroadcastManager.create(this);
        remoteConfig = new RemoteConfig(this);
        CurrencyUtils.updateCurrencyFormat();
        AppHelper.init();
    }

    public static void initCrashlytics() {
        try {
            FirebaseCrashlytics.getInstance().setUserId(AppUtils.getAndroidId());
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("Crash ===>", "Oh no " + e.getMessage());
        }
    }

    public static void setInBackground(boolean inBackground) {
        ApplicationApp.inBackground = inBackground;
        if (inBackground) {
            backgroundTimestamp = System.currentTimeMillis();
        }
    }

    // region Getters API

    public ApiService getAdsService() {
        return ApiClient.getTuviRetrofit().create(ApiService.class);
    }

    public ContentApi getAnalyticsService() {
        return ApiClient.getReviewsRetrofit().create(ContentApi.class);
    }

    public AppConfig getAdManager() {
        return adManager;
    }

    public JsonParser getNetworkManager() {
        return networkManager;
    }

    public RemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    public Preferences getPreferences() {
        return prefs;
    }

    public AppDatabase getDatabase() {
        return database;
    }

    public Repository getRepository() {
        return repository;
    }

    // endregion

    // region Methods

    public void initHooks() {
    }

    public void trackIntent(Intent intent) {
        eventTracker.track(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        networkManager = new JsonParser();
        instance = this;
        initComponents();
        initCrashlytics();
    }

    // endregion

}
