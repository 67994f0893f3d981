/*
 * Application subclass that builds the app-wide helpers once at process start and hands them out
 * through a static instance. onCreate creates the JSON parser, stores the instance, builds the
 * components, then turns on crash reporting. Because the instance is stored before the components
 * are built, getInstance() already returns this object while they are set up. The Retrofit service
 * getters make a new service proxy on each call. The other getters return fields set in onCreate.
 */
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
    /**
     * Static flag and time of the last move to background, both written by setInBackground.
     */
    private static boolean inBackground;
    private static long backgroundTimestamp;
    private Preferences prefs;
    private String logTag = "ApplicationApp";
    private BroadcastManager broadcastManager;
    private AppConfig appConfig;
    private JsonParser jsonParser;
    private RemoteConfig remoteConfig;
    private AppDatabase database;
    private Repository repository;

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized ApplicationApp getInstance() {
        return instance;
    }

    private void initComponents() {
        prefs = new Preferences(this);
        initHooks();
        appConfig = new AppConfig(this);
        database = new AppDatabase();
        repository = new Repository();
        AppInitializer.init();
        broadcastManager = BroadcastManager.create(this);
        remoteConfig = new RemoteConfig(this);
        CurrencyUtils.updateCurrencyFormat();
        AppHelper.init();
    }

    public static void initCrashlytics() {
        // Any exception from the Crashlytics setup is logged and swallowed, so startup carries on.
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
        // The timestamp changes only when entering the background; passing false keeps the last
        // value.
        if (inBackground) {
            backgroundTimestamp = System.currentTimeMillis();
        }
    }

    // region Getters API

    public ApiService getApiService() {
        // Builds a new ApiService proxy from ApiClient's Retrofit on every call.
        return ApiClient.getTuviRetrofit().create(ApiService.class);
    }

    public ContentApi getContentApi() {
        return ApiClient.getContentRetrofit().create(ContentApi.class);
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public JsonParser getJsonParser() {
        return jsonParser;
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

    public void sendLocalBroadcast(Intent intent) {
        // Needs initComponents to have run, since broadcastManager is null until then.
        broadcastManager.send(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        jsonParser = new JsonParser();
        instance = this;
        initComponents();
        initCrashlytics();
    }

    // endregion

}
