// Stand-in for Firebase Crashlytics (stubs/, see README): crashes are not sent anywhere.
package com.google.firebase.crashlytics;

/**
 * Keeps the user id and the collection switch that the app sets.
 */
public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();
    private String userId;
    private boolean collectionEnabled;

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    /**
     * Sets the user id of the reports.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
