package com.branetia.tuvi.app;

import android.content.Intent;

import androidx.multidex.MultiDexApplication;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import json.JsonParser;

import helper.AppConfig;
import helper.AppHelper;
import helper.RemoteConfig;

import broadcast.BroadcastManager;

import tuvi.network.ApiClient;
import tuvi.network.ApiService;
import tuvi.network.ContentApi;

import util.AppInitializer;
import util.AppSettings;
import util.AppUtils;
import util.Logger;
import util.Preferences;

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

    public static synchronized ApplicationApp getInstance() {
        return instance;
    }

    private void initComponents() {
        prefs = new Preferences(this);
        initHooks();
        adManager = new AppConfig(this);
        AppInitializer.init();
        eventTracker = BroadcastManager.create(this);
        remoteConfig = new RemoteConfig(this);
        AppSettings.init();
        AppHelper.init();
    }

    public static void initCrashlytics() {
        try {
            FirebaseCrashlytics.getInstance().d(AppUtils.getUserId());
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("Crash ===>", "Oh no " + e.getMessage());
        }
    }

    public static void setInBackground(boolean inBackground) {
        ApplicationApp.inBackground = inBackground;
        if (!inBackground) {
            backgroundTimestamp = System.currentTimeMillis();
        }
    }

    // region Getters API

    public ApiService getAdsService() {
        return ApiClient.getTuviRetrofit().b(ApiService.class);
    }

    public ContentApi getAnalyticsService() {
        return ApiClient.getReviewsRetrofit().b(ContentApi.class);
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
